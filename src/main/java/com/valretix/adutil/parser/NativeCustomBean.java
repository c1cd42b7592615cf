package com.valretix.adutil.parser;

/**
 * What a template screen shows: the ad's material, the unzipped template folder, and the texts
 * the template adds.
 */
public class NativeCustomBean {
    private final String mBlockId;
    private final NativeAdBean mBean;
    private final String mHtmlPath;
    private final String mTime;
    private final String mScore;
    private final String mAction;

    public NativeCustomBean(String blockId, NativeAdBean bean, String htmlPath, String time, String score, String action) {
        mBlockId = blockId;
        mBean = bean;
        mHtmlPath = htmlPath;
        mTime = time;
        mScore = score;
        mAction = action;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public NativeAdBean getBean() {
        return mBean;
    }

    /** The folder that holds the template's index.html. */
    public String getHtmlPath() {
        return mHtmlPath;
    }

    public String getTime() {
        return mTime;
    }

    public String getScore() {
        return mScore;
    }

    public String getAction() {
        return mAction;
    }
}
