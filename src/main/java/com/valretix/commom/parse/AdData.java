/*
 * Turns the exchange's JSON answer into plain objects: parse builds one AdInfo per entry of
 * "adInfos", each with a BasicInfo, ExtraInfo and EventTraking read from the entry's objects of
 * those names. A missing piece never fails the read. Absent objects become empty ones, so strings
 * read as "", numbers as 0, flags as false and URL lists as empty. Only Strings, primitives and
 * ArrayLists are kept, with no JSON objects, so the whole tree can be serialized.
 */
package com.valretix.commom.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The exchange's answer to an ad request: its ads, each with what to show, where a click goes
 * and which URLs to call on each event. It travels in Intents, so it is Serializable.
 */
public class AdData implements Serializable {
    private final List<AdInfo> mAdInfos = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers that add or remove ads change this AdData.
     */
    public List<AdInfo> getAdInfos() {
        return mAdInfos;
    }

    /** {"adInfos": [{"basicInfo": {...}, "extraInfo": {...}, "eventTraking": {...}}]} */
    public static AdData parse(JSONObject json) {
        AdData data = new AdData();
        JSONArray infos = json.optJSONArray("adInfos");
        // A missing or non-array "adInfos" leaves the list empty, which AdxRequestHelper treats as
        // no ad.
        for (int i = 0; infos != null && i < infos.length(); i++) {
            // A non-object entry gives null here; object() then supplies empty objects, so the
            // entry still becomes an AdInfo with default fields.
            JSONObject info = infos.optJSONObject(i);
            data.mAdInfos.add(new AdInfo(new BasicInfo(object(info, "basicInfo")),
                    new ExtraInfo(object(info, "extraInfo")), new EventTraking(object(info, "eventTraking"))));
        }
        return data;
    }

    private static JSONObject object(JSONObject parent, String name) {
        // Also returns an empty object when the value is present but is not an object, so the
        // constructors below are never handed null by parse.
        JSONObject child = parent == null ? null : parent.optJSONObject(name);
        return child == null ? new JSONObject() : child;
    }

    private static List<String> strings(JSONObject parent, String name) {
        List<String> list = new ArrayList<>();
        JSONArray array = parent.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-string elements are kept as their text, so a number 5 becomes "5".
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * parse always gives it three non-null parts, each built from at least an empty JSONObject.
     */
    public static class AdInfo implements Serializable {
        private final BasicInfo mBasicInfo;
        private final ExtraInfo mExtraInfo;
        private final EventTraking mEventTraking;

        AdInfo(BasicInfo basicInfo, ExtraInfo extraInfo, EventTraking eventTraking) {
            mBasicInfo = basicInfo;
            mExtraInfo = extraInfo;
            mEventTraking = eventTraking;
        }

        public BasicInfo getBasicInfo() {
            return mBasicInfo;
        }

        public ExtraInfo getExtraInfo() {
            return mExtraInfo;
        }

        public EventTraking getEventTraking() {
            return mEventTraking;
        }
    }

    /**
     * The ad, its texts (for native ads) and its click: jump type 0 or 7 downloads an APK, 1
     * opens the app market, 2 the browser, 3 the SDK's own browser page.
     */
    public static class BasicInfo implements Serializable {
        private final String mAdId;
        private final String mTitle;
        private final String mDesc;
        private final String mIconUrl;
        private final String mActionText;
        private final double mScore;
        private final String mTargetUrl;
        private final String mDeepLink;
        private final String mPackageName;
        private final int mJumpType;

        /**
         * Every field is read once, at parse time; the JSON is not kept.
         */
        BasicInfo(JSONObject json) {
            mAdId = json.optString("adId");
            mTitle = json.optString("title");
            mDesc = json.optString("desc");
            mIconUrl = json.optString("iconUrl");
            mActionText = json.optString("actionText");
            // A missing or non-numeric score is 0.
            mScore = json.optDouble("score", 0);
            mTargetUrl = json.optString("targetUrl");
            mDeepLink = json.optString("deepLink");
            mPackageName = json.optString("packageName");
            // A missing jumpType reads as 0, which is the APK download case.
            mJumpType = json.optInt("jumpType");
        }

        public String getAdId() {
            return mAdId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public String getActionText() {
            return mActionText;
        }

        public double getScore() {
            return mScore;
        }

        public String getTargetUrl() {
            return mTargetUrl;
        }

        public String getDeepLink() {
            return mDeepLink;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public int getJumpType() {
            return mJumpType;
        }
    }

    /**
     * The creative: its video or image, its HTML template, and which controls the video screen
     * shows.
     */
    public static class ExtraInfo implements Serializable {
        private final String mImageUrl;
        private final String mVideoUrl;
        private final String mHtmlUrl;
        private final boolean mShowCloseButton;
        private final boolean mShowDownloadButton;
        private final boolean mShowMuteButton;
        private final boolean mShowProgressButton;

        ExtraInfo(JSONObject json) {
            mImageUrl = json.optString("imageUrl");
            mVideoUrl = json.optString("videoUrl");
            mHtmlUrl = json.optString("htmlUrl");
            mShowCloseButton = json.optBoolean("showCloseButton");
            mShowDownloadButton = json.optBoolean("showDownloadButton");
            mShowMuteButton = json.optBoolean("showMuteButton");
            mShowProgressButton = json.optBoolean("showProgressButton");
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getVideoUrl() {
            return mVideoUrl;
        }

        public String getHtmlUrl() {
            return mHtmlUrl;
        }

        public boolean isShowCloseButton() {
            return mShowCloseButton;
        }

        public boolean isShowDownloadButton() {
            return mShowDownloadButton;
        }

        public boolean isShowMuteButton() {
            return mShowMuteButton;
        }

        public boolean isShowProgressButton() {
            return mShowProgressButton;
        }
    }

    /** The ad's tracking URLs, called on show, video end and click. */
    public static class EventTraking implements Serializable {
        private final List<String> mShowUrls;
        private final List<String> mVideoEndUrls;
        private final List<String> mClickUrls;

        EventTraking(JSONObject json) {
            // Each list is a new ArrayList from strings(), and the getters below return these same
            // lists.
            mShowUrls = strings(json, "showUrls");
            mVideoEndUrls = strings(json, "videoEndUrls");
            mClickUrls = strings(json, "clickUrls");
        }

        public List<String> getReportDataShowUrls() {
            return mShowUrls;
        }

        public List<String> getReportDataVideoEndUrls() {
            return mVideoEndUrls;
        }

        public List<String> getReportDataClickUrls() {
            return mClickUrls;
        }
    }
}
