package com.valretix.adutil.parser;

import com.valretix.commom.parse.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad as the exchange gave it: its material, and the ad it reports and clicks through.
 */
public class NativeAdBeanPro {
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imageUrl = new ArrayList<>();
    public double score;
    public String actionText;
    public AdData.AdInfo adInfo;

    public static NativeAdBeanPro from(AdData.AdInfo info) {
        NativeAdBeanPro bean = new NativeAdBeanPro();
        AdData.BasicInfo basic = info.getBasicInfo();
        bean.title = basic.getTitle();
        bean.desc = basic.getDesc();
        bean.iconUrl = basic.getIconUrl();
        bean.imageUrl.add(info.getExtraInfo().getImageUrl());
        bean.score = basic.getScore();
        bean.actionText = basic.getActionText();
        bean.adInfo = info;
        return bean;
    }
}
