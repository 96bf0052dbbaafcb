/*
 * Action codes for the ad events MagicSDK reports through HttpUtil.adAction.
 */
package com.sdk.magic;

public class Constant {

    interface AdAction {
        /**
         * 广告展示
         */
        int SHOW = 0x1;
        /**
         * 广告点击
         */
        int CLICKED = 0x2;
    }
}
