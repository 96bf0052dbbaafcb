/*
 * Holds one game's name, description, icon and URL, each read once from a JSON object.
 */
package com.sdk.magic.bean;

import org.json.JSONObject;

/**
 * 游戏中心的一个游戏, read from one entry of the game list.
 */
public class Game {

    private String name;
    private String desc;
    private String icon;
    private String url;

    public Game(JSONObject object) {
        // For a missing key, optString returns an empty string instead of null, so the getters
        // never return null.
        name = object.optString("name");
        desc = object.optString("desc");
        icon = object.optString("icon");
        url = object.optString("url");
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
