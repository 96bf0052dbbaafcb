/*
 * Constants for the SDK's server endpoints used by HttpUtil. Each endpoint is written out as a
 * full address rather than built from HOST, so each one has to be edited on its own.
 */
package com.sdk.magic.network;

public class UrlManager {
    private static final String HOST = "http://stats.example/";

    /**
     * 查询游戏列表接口
     */
    public static final String GAME_LIST = "http://stats.example/api/ad-game/list";

    /**
     * 游戏进入及时长上报接口
     */
    public static final String GAME_COUNT = "http://stats.example/api/burying/game";

    /**
     * 用户行为上报接口
     */
    public static final String AD_ACTION = "http://stats.example/api/burying/ad";

    /**
     * 角色创建及升级上报接口
     */
    public static final String ROLE = "http://stats.example/api/burying/role";
}
