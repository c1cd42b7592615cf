package com.valretix.adutil.parser;

/**
 * The material a template page shows.
 */
public class NativeAdBean {
    public String platformName;
    public String ourBlockId;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
}
