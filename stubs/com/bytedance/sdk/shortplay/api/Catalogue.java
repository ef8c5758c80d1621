// Stand-in data of the short-play SDK (the SDK is not served): reads the catalogue file of dramas, categories and settings.
package com.bytedance.sdk.shortplay.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Catalogue {
    /** A file path that replaces the catalogue on the class path. */
    static final String PATH_PROPERTY = "shortplay.catalogue";
    static final String RESOURCE = "shortplay.json";

    final List<ShortPlay> dramas = new ArrayList<>();
    /** Each entry: the category id and its names by language. */
    final JSONArray categories;
    final JSONObject strategies;

    private Catalogue(JSONObject json) throws JSONException {
        JSONArray list = json.getJSONArray("dramas");
        for (int i = 0; i < list.length(); i++) {
            JSONObject d = list.getJSONObject(i);
            JSONArray urls = d.getJSONArray("episodes");
            List<EpisodeData> episodes = new ArrayList<>();
            for (int e = 0; e < urls.length(); e++) episodes.add(new EpisodeData(e + 1, urls.getString(e)));
            dramas.add(new ShortPlay(d.getLong("id"), d.getString("title"), d.optString("desc"),
                    d.optString("cover"), d.getString("language"), episodes,
                    ids(d.optJSONArray("categories")), ids(d.optJSONArray("tags"))));
        }
        categories = json.optJSONArray("categories") != null ? json.getJSONArray("categories") : new JSONArray();
        strategies = json.optJSONObject("strategies");
    }

    private static List<Long> ids(JSONArray array) throws JSONException {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) ids.add(array.getLong(i));
        return ids;
    }

    static Catalogue load() throws IOException, JSONException {
        String path = System.getProperty(PATH_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path)
                : Catalogue.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException(RESOURCE + " is not on the class path");
            return new Catalogue(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    List<ShortPlay.ShortPlayCategory> categories(String language) throws JSONException {
        List<ShortPlay.ShortPlayCategory> result = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            String name = c.getJSONObject("name").optString(language, null);
            if (name != null) result.add(new ShortPlay.ShortPlayCategory(c.getLong("id"), name));
        }
        return result;
    }
}
