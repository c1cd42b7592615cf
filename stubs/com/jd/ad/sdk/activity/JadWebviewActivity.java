/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.activity;

import android.app.Activity;

/** The SDK's landing page screen: the stand-in shows none, apps only declare it. */
public class JadWebviewActivity extends Activity {
}
