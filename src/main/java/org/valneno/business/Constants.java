/*
 * Holds the application ID and the position IDs for banner, interstitial, splash and native
 * express ads as five public static final strings read by name.
 */
package org.valneno.business;

public class Constants {
    //定义 ADID

    public static final String APPID = "YOUR_APP_ID";//替换为应用申请的APPID

    public static final String BannerPosID = "YOUR_BANNER_POS_ID";  //替换为申请到的广告代码

    public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";  //替换为申请到的广告代码

    public static final String SplashPosID = "YOUR_SPLASH_POS_ID"; //替换为申请到的广告代码

    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID"; //替换为申请到的广告代码

}
