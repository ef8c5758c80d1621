/*
 * Holds a DASH MPD as a tree of plain Java objects and builds it from a JSON string produced by
 * the native layer. parseNativeJson reads the top-level MPD attributes and then descends through
 * periods, adaptation sets and representations. Each representation carries base URLs, a segment
 * base with index and initialization byte ranges, and an audio channel configuration. Every helper
 * returns null when its JSON object or array is absent, while missing scalar keys fall back to
 * fixed defaults, so callers must null-check nested members. Arrays keep the JSON order and
 * length, and an array element that is not an object raises JSONException out of parseNativeJson.
 * PreloadTargetInfo goes the other direction, serializing a chosen period, adaptation set and
 * representation index plus a byte size.
 */
package com.bytedance.vcloud.cacheModule.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DASH MPD 信息，由 native 层输出的 JSON 解析得到。
 */
public class DashPlaylist {
    public enum DashType {
        UNKNOWN,
        STATIC,
        DYNAMIC;

        /**
         * Maps the native integer code: 0 is UNKNOWN, 1 STATIC, 2 DYNAMIC, and any other value,
         * such as 5 or -1, also falls back to UNKNOWN.
         */
        public static DashType from(int value) {
            if (value == 0) {
                return UNKNOWN;
            } else if (value == 1) {
                return STATIC;
            } else if (value == 2) {
                return DYNAMIC;
            } else {
                return UNKNOWN;
            }
        }
    };

    public enum DashElementType {
        UNKNOWN,
        MPD,
        PERIOD,
        ADAPTION_SET,
        REPRESENTATION,
        SEGMENT_BASE,
        BASE_URL,
        INITIALIZATION,
        AUDIO_CHANNEL_CONFIGURATION;
    };

    /**
     * Common base giving every node a type tag; each subclass passes its own DashElementType to
     * this constructor, so mType identifies the node kind.
     */
    public static class DashElement {
        public DashElement(DashElementType type) {
            mType = type;
        }
        public DashElementType mType = DashElementType.UNKNOWN;
    }

    //分段信息
    public static class Range {
        //分段开始字节地址
        public long start  = -1;
        //分段结束字节地址
        public long end  = -1;
    }

    //视频 帧率
    public static class Fraction {
        //分子
        public int numerator  = 0;
        //分母
        public int denominator  = 0;
    }

    /**
     * One base URL of a representation; byteRange is null when the JSON entry has no byteRange
     * object, and content and serviceLocation are null when their keys are missing.
     */
    public static class DashBaseURL extends DashElement {
        public DashBaseURL() {
            super(DashElementType.BASE_URL);
        }
        public String content  = null;      //URL值
        public String serviceLocation  = null;  //服务器位置
        public Range byteRange  = null;     //分段对应的字节范围
    }

    /**
     * value defaults to 0 and schemeIdUri to null when the JSON omits them.
     */
    public static class DashAudioChannelConfiguration extends DashElement {
        public DashAudioChannelConfiguration() {
            super(DashElementType.AUDIO_CHANNEL_CONFIGURATION);
        }
        public String schemeIdUri  = null;
        public int value  = 0;
    }

    /**
     * Wraps the byte range of the initialization data; range is null when the JSON gives none.
     */
    public static class DashInitialization extends DashElement {
        public DashInitialization() {
            super(DashElementType.INITIALIZATION);
        }
        public Range range  = null;
    }

    /**
     * indexRange and initialization are parsed independently, so either may be null while the
     * other is set.
     */
    public static class DashSegmentBase extends DashElement {
        public DashSegmentBase() {
            super(DashElementType.SEGMENT_BASE);
        }
        public Range indexRange  = null;
        public DashInitialization initialization  = null;
    }

    /**
     * Missing numeric attributes stay 0 and missing nested objects or arrays stay null after
     * parsing.
     */
    public static class DashRepresentation extends DashElement {
        public DashRepresentation() {
            super(DashElementType.REPRESENTATION);
        }
        public long bandwidth  = 0;
        public int width  = 0;
        public int height  = 0;
        public int audioSamplingRate  = 0;
        public String id  = null;
        public String codecs  = null;
        public DashBaseURL baseURLs[] = null;
        public DashSegmentBase segmentBase  = null;
        public DashAudioChannelConfiguration audioChannelConfiguration  = null;
    }

    /**
     * frameRate stays null unless a frameRate object is present; booleans default to false and the
     * SAP values to 0.
     */
    public static class DashAdaptionSet extends DashElement {
        public DashAdaptionSet() {
            super(DashElementType.ADAPTION_SET);
        }
        public String mimeType  = null;
        public Fraction frameRate  = null;
        public boolean segmentAlignment  = false;
        public boolean subsegmentAlignment  = false;
        public int startWithSAP  = 0;
        public int subsegmentStartsWithSAP  = 0;
        public boolean bitstreamSwitching  = false;

        public DashRepresentation representations[]  = null;
    }

    /**
     * start_ms and duration_ms are in milliseconds and default to 0 when absent, unlike the
     * playlist-level durations, which default to -1.
     */
    public static class DashPeriod extends DashElement {
        public DashPeriod() {
            super(DashElementType.PERIOD);
        }
        public long start_ms  = 0;
        public long duration_ms  = 0;
        public String id  = null;
        public DashAdaptionSet adaptationSets[]  = null;
    }


    //MPD:type
    //类型：DASH/MPD <xs:attribute name="type" type="PresentationType" default="static"/>
    //说明：DASH/MPD 中 xs:attribute name="type"定义
    //字符串值对应枚举：DashType
    //           DASH/PresentationType定义                     DashPlaylist:DashType定义
    //          <xs:simpleType name="PresentationType">        public enum DashType {
    //              <xs:restriction base="xs:string">             UNKNOWN,
    //                  <xs:enumeration value="static"/>           STATIC,
    //                  <xs:enumeration value="dynamic"/>          DYNAMIC;
    //              </xs:restriction>                         };
    //           </xs:simpleType>
    public DashType type = DashType.UNKNOWN;

    //MPD:minBufferTime_ms
    //类型：DASH/MPD <xs:attribute name="minBufferTime" type="xs:duration" use="required"/>
    //说明：DASH/MPD 中 xs:attribute name="minBufferTime"定义
    //单位(毫秒)
    public long minBufferTime_ms = -1;

    //MPD:mediaPresentationDuration_ms
    //类型：DASH/MPD <xs:attribute name="mediaPresentationDuration" type="xs:duration"/>
    //说明：DASH/MPD 中 xs:attribute name="mediaPresentationDuration"定义
    //单位(毫秒)
    public long mediaPresentationDuration_ms  = -1;

    //MPD:profiles
    //类型：DASH/MPD <xs:attribute name="profiles" type="xs:string" use="required"/>
    //说明：DASH/MPD 中 xs:attribute name="profiles"定义
    //示例："urn:hbbtv:dash:profile:isoff-live:2012"
    public String profiles  = null;

    //MPD:xmlns
    //说明：DASH/MPD 中xmlns定义
    //示例："urn:mpeg:dash:schema:mpd:2011";
    public String xmlns  = null;

    //MPD:xmlnsCenc
    //说明：DASH/MPD 中xmlns:cenc定义
    //示例："urn:mpeg:cenc:2013";
    public String xmlnsCenc  = null;

    //MPD:xmlnsXsi
    //说明：DASH/MPD 中xmlns:xsi定义
    //示例："http://www.w3.org/2001/XMLSchema-instance";
    public String xmlnsXsi  = null;

    //MPD:xsiSchemaLocation
    //说明：DASH/MPD 中xsi:schemaLocation定义
    public String xsiSchemaLocation  = null;

    //Period
    //类型：DASH/MPD <xs:element ref="Period" maxOccurs="unbounded"/>
    //说明：DASH/MPD 中<xs:element ref="Period" maxOccurs="unbounded"/>定义
    public DashPeriod periods[]  = null;

    /**
     * Returns null for null input and throws JSONException for text that is not a JSON object.
     * Missing top-level keys keep the defaults: type UNKNOWN through code 0, durations -1, strings
     * null, periods null.
     */
    public static DashPlaylist parseNativeJson(String json) throws JSONException {
        if (json == null) return null;
        DashPlaylist playlist = new DashPlaylist();
        JSONObject jobj = new JSONObject(json);
        // type arrives as an integer code, not the MPD "static"/"dynamic" string, and is mapped by
        // DashType.from.
        playlist.type = DashType.from(jobj.optInt("type", 0));
        // -1 marks an absent buffer time or duration, so it stays distinct from a real value of 0.
        playlist.minBufferTime_ms = jobj.optLong("minBufferTime_ms", -1);
        playlist.mediaPresentationDuration_ms = jobj.optLong("mediaPresentationDuration_ms", -1);
        playlist.profiles = jobj.optString("profiles", null);
        playlist.xmlns = jobj.optString("xmlns", null);
        playlist.xmlnsCenc = jobj.optString("xmlnsCenc", null);
        playlist.xmlnsXsi = jobj.optString("xmlnsXsi", null);
        playlist.xsiSchemaLocation = jobj.optString("xsiSchemaLocation", null);
        playlist.periods = parsePeriodArrayJson(jobj.optJSONArray("periods"));
        return playlist;
    }

    /**
     * Builds one DashPeriod per array element in order; returns null for a missing array and an
     * empty array for an empty one.
     */
    private static DashPeriod[] parsePeriodArrayJson(JSONArray jArray) throws JSONException  {
        if (jArray == null) return null;
        DashPeriod[] periods = new DashPeriod[jArray.length()];
        for (int i = 0; i < periods.length; ++i) {
            JSONObject jobj = jArray.getJSONObject(i);
            DashPeriod period = new DashPeriod();
            period.start_ms = jobj.optLong("start_ms", 0);
            period.duration_ms = jobj.optLong("duration_ms", 0);
            period.id = jobj.optString("id", null);
            period.adaptationSets = parseAdaptationSetsJson(jobj.optJSONArray("adaptationSets"));
            periods[i] = period;
        }
        return periods;
    }

    /**
     * Same pattern one level down: each element becomes a DashAdaptionSet whose representations
     * array is parsed recursively.
     */
    private static DashAdaptionSet[] parseAdaptationSetsJson(JSONArray jArray) throws JSONException {
        if (jArray == null) return null;
        DashAdaptionSet[] adaptionSets = new DashAdaptionSet[jArray.length()];
        for (int i = 0; i < adaptionSets.length; ++i) {
            JSONObject jobj = jArray.getJSONObject(i);
            DashAdaptionSet adaptionSet = new DashAdaptionSet();
            adaptionSet.mimeType = jobj.optString("mimeType", null);
            adaptionSet.frameRate = parseFractionJson(jobj.optJSONObject("frameRate"));
            adaptionSet.segmentAlignment = jobj.optBoolean("segmentAlignment", false);
            adaptionSet.subsegmentAlignment = jobj.optBoolean("subsegmentAlignment", false);
            adaptionSet.startWithSAP = jobj.optInt("startWithSAP", 0);
            adaptionSet.subsegmentStartsWithSAP = jobj.optInt("subsegmentStartsWithSAP", 0);
            adaptionSet.bitstreamSwitching = jobj.optBoolean("bitstreamSwitching", false);
            adaptionSet.representations = parseRepresentationArrayJson(jobj.optJSONArray("representations"));
            adaptionSets[i] = adaptionSet;
        }
        return adaptionSets;
    }

    /**
     * Each representation is parsed with its nested base URLs, segment base and audio channel
     * configuration, any of which may come back null.
     */
    private static DashRepresentation[] parseRepresentationArrayJson(JSONArray jArray) throws JSONException {
        if (jArray == null) return null;
        DashRepresentation[] representations = new DashRepresentation[jArray.length()];
        for (int i = 0; i < representations.length; ++i) {
            JSONObject jobj = jArray.getJSONObject(i);
            DashRepresentation representation = new DashRepresentation();
            representation.bandwidth = jobj.optLong("bandwidth", 0);
            representation.width = jobj.optInt("width", 0);
            representation.height = jobj.optInt("height", 0);
            representation.id = jobj.optString("id", null);
            representation.codecs = jobj.optString("codecs", null);
            representation.audioSamplingRate = jobj.optInt("audioSamplingRate", 0);
            representation.baseURLs = parseBaseURLArrayJson(jobj.optJSONArray("baseURLs"));
            representation.segmentBase = parseSegmentBaseJson(jobj.optJSONObject("segmentBase"));
            representation.audioChannelConfiguration = parsetAudioChannelConfiguration(jobj.optJSONObject("audioChannelConfiguration"));
            representations[i] = representation;
        }
        return representations;
    }

    /**
     * Returns null when the representation has no audioChannelConfiguration object.
     */
    private static DashAudioChannelConfiguration parsetAudioChannelConfiguration(JSONObject jobj) {
        if (jobj == null) return null;
        DashAudioChannelConfiguration audioChannelConfiguration = new DashAudioChannelConfiguration();
        audioChannelConfiguration.schemeIdUri = jobj.optString("schemeIdUri", null);
        audioChannelConfiguration.value = jobj.optInt("value", 0);
        return audioChannelConfiguration;
    }

    /**
     * Returns null when there is no segmentBase object; an empty object still yields a
     * DashSegmentBase with both members null.
     */
    private static DashSegmentBase parseSegmentBaseJson(JSONObject jobj) {
        if (jobj == null) return null;
        DashSegmentBase segmentBase = new DashSegmentBase();
        segmentBase.indexRange = parseRangeJson(jobj.optJSONObject("indexRange"));
        segmentBase.initialization = parseInitializationJson(jobj.optJSONObject("initialization"));
        return segmentBase;
    }

    private static DashInitialization parseInitializationJson(JSONObject jobj) {
        if (jobj == null) return null;
        DashInitialization initialization = new DashInitialization();
        initialization.range = parseRangeJson(jobj.optJSONObject("range"));
        return initialization;
    }

    /**
     * Keeps the JSON order, so index 0 is the first base URL the native layer listed.
     */
    private static DashBaseURL[] parseBaseURLArrayJson(JSONArray jArray) throws JSONException {
        if (jArray == null) return  null;
        DashBaseURL[] baseURLs = new DashBaseURL[jArray.length()];
        for (int i = 0; i < baseURLs.length; ++i) {
            JSONObject jobj = jArray.getJSONObject(i);
            DashBaseURL baseURL = new DashBaseURL();
            baseURL.content = jobj.optString("content", null);
            baseURL.serviceLocation = jobj.optString("serviceLocation",null);
            baseURL.byteRange = parseRangeJson(jobj.optJSONObject("byteRange"));
            baseURLs[i] = baseURL;
        }
        return baseURLs;
    }

    /**
     * A present range object with a missing key gets 0, not the -1 field default, which only
     * appears on a Range created without parsing. Example: {"start":0,"end":799} gives start 0 and
     * end 799.
     */
    private static Range parseRangeJson(JSONObject jobj) {
        if (jobj == null) return null;
        Range range = new Range();
        range.start = jobj.optLong("start", 0);
        range.end = jobj.optLong("end", 0);
        return range;
    }

    /**
     * Example: {"numerator":30000,"denominator":1001} gives 30000/1001. The denominator stays 0
     * when absent, so dividing needs a zero check.
     */
    private static Fraction parseFractionJson(JSONObject jobj) {
        if (jobj == null) return null;
        Fraction f = new Fraction();
        f.numerator = jobj.optInt("numerator", 0);
        f.denominator = jobj.optInt("denominator", 0);
        return f;

    }

    /**
     * A preload choice addressed by indexes into periods, adaptationSets and representations; -1
     * marks a member that has not been set.
     */
    public static class PreloadTargetInfo {
        public int periodIndex = -1;
        public int adaptationSetIndex = -1;
        public int representationIndex = -1;
        public long preloadSize = -1;

        public JSONObject toJSON() {
            // All four must be at least 0, otherwise null is returned rather than a partial
            // object; a preloadSize of 0 passes.
            if ((periodIndex < 0) || (adaptationSetIndex < 0)
                    || (representationIndex < 0) || (preloadSize < 0)) {
                return null;
            }
            // Example: indexes 0, 1, 2 and preloadSize 524288 give
            // {"periodIndex":0,"adaptationSetIndex":1,"representationIndex":2,"preloadSize":524288}.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("periodIndex", periodIndex);
                jobj.put("adaptationSetIndex", adaptationSetIndex);
                jobj.put("representationIndex", representationIndex);
                jobj.put("preloadSize", preloadSize);
                return jobj;
            } catch (JSONException e) {
                return null;
            }
        }

    }
}
