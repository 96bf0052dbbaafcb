/*
 * Static entry points for the SDK's server calls, each building a request from a UrlManager
 * endpoint and starting it at once. The reporting methods build a JSON body that always holds the
 * app package name and the device id from Config. They pass a null activity, so their callbacks
 * are never skipped because a screen is finishing.
 */
package com.sdk.magic.network;

import android.app.Activity;

import com.sdk.magic.Config;
import com.sdk.magic.MagicSDK;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * 获取游戏列表
     *
     * @param callback 游戏列表数据
     */
    public static void gameList(Activity activity, RequestCallback callback) {
        // Sends no query parameters and passes the caller's activity, so a result that arrives
        // after that activity starts finishing is dropped.
        HttpGetRequest request = new HttpGetRequest(activity, UrlManager.GAME_LIST, null, callback);
        request.get();
    }

    /**
     * 上报进入游戏
     */
    public static void onGameStart( RequestCallback callback) {
        JSONObject params = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were added before the exception.
        try {
            params.put("package", MagicSDK.getInstance().getContext().getPackageName());
            params.put("device_uid", Config.getUUID(MagicSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpJsonRequest request = new HttpJsonRequest(null, UrlManager.GAME_COUNT,
                params.toString(), callback);
        request.post();
    }

    /**
     * 上报游戏停留时长
     *
     * @param time 用户在游戏中停留时长
     */
    public static void gameCount(String gameId, int time, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("package", MagicSDK.getInstance().getContext().getPackageName());
            params.put("device_uid", Config.getUUID(MagicSDK.getInstance().getContext()));
            params.put("duration", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The game id becomes the last path segment; for example gameId "42" gives GAME_COUNT +
        // "/42". The duration is sent with PUT.
        HttpJsonRequest request = new HttpJsonRequest(null, UrlManager.GAME_COUNT + "/" + gameId,
                params.toString(), callback);
        request.put();
    }

    /**
     * 上报用户行为
     * @param actionType 操作类型
     * @param showType 弹框类型
     */
    public static void adAction(int actionType, String showType, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("package", MagicSDK.getInstance().getContext().getPackageName());
            params.put("device_uid", Config.getUUID(MagicSDK.getInstance().getContext()));
            params.put("show_type", showType);
            params.put("type", actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpJsonRequest request = new HttpJsonRequest(null, UrlManager.AD_ACTION,
                params.toString(), callback);
        request.post();
    }

    /**
     * 上报角色创建或升级
     * @param key "role_name" (创建) 或 "role_level" (升级)
     */
    public static void roleAction(String roleId, String key, String value, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("package", MagicSDK.getInstance().getContext().getPackageName());
            params.put("device_uid", Config.getUUID(MagicSDK.getInstance().getContext()));
            params.put("role_id", roleId);
            // The field name comes from the caller, so one endpoint handles both role creation and
            // level reports.
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpJsonRequest request = new HttpJsonRequest(null, UrlManager.ROLE,
                params.toString(), callback);
        request.post();
    }
}
