// Stand-in for the short-play SDK's drama (the SDK is not served): one drama of the catalogue file with its episodes.
package com.bytedance.sdk.shortplay.api;

import java.io.Serializable;
import java.util.List;

public class ShortPlay implements Serializable {
    public final long id;
    public final String title;
    public final String desc;
    public final String coverImage;
    public final String language;
    /** Number of episodes. */
    public final int total;
    final List<EpisodeData> episodes;
    final List<Long> categoryIds;
    final List<Long> tagIds;

    ShortPlay(long id, String title, String desc, String coverImage, String language,
              List<EpisodeData> episodes, List<Long> categoryIds, List<Long> tagIds) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.coverImage = coverImage;
        this.language = language;
        this.episodes = episodes;
        this.total = episodes.size();
        this.categoryIds = categoryIds;
        this.tagIds = tagIds;
    }

    @Override
    public String toString() {
        return "ShortPlay{" + id + ", " + title + ", " + language + ", " + total + " eps}";
    }

    public static class ShortPlayCategory implements Serializable {
        public final long id;
        public final String name;

        ShortPlayCategory(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
