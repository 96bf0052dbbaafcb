/*
 * Tracks play time and reports it in slices. init records a start time, registers for the system's
 * once-a-minute ACTION_TIME_TICK broadcast and fetches a session uid from onGameStart. On every
 * third tick the receiver either fetches the uid again, if none has arrived, or reports the
 * seconds since the last report and moves the start time forward. release unregisters the receiver
 * and needs init to have run first.
 */
package com.sdk.magic.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sdk.magic.network.HttpResult;
import com.sdk.magic.network.HttpUtil;
import com.sdk.magic.network.RequestCallback;

import org.json.JSONObject;

/**
 * 游戏时长统计器
 */
public class GameCountManager {

    private static GameCountManager instance;

    private String uid;

    private Context mContext;

    private long startMillis;

    /**
     * Counts ticks since the last report attempt; it is reset to zero on every third tick.
     */
    private int timeTik;

    public static GameCountManager getInstance() {
        synchronized (GameCountManager.class) {
            if (instance == null) {
                instance = new GameCountManager();
            }
        }
        return instance;
    }

    private GameCountManager() {
    }

    public void init(Context context) {
        mContext = context;

        startMillis = System.currentTimeMillis();

        //注册广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);//时间变化广播
        mContext.registerReceiver(mReceiver, intentFilter);

        //初始化uid
        initUid();
    }

    private void initUid() {
        HttpUtil.onGameStart(new RequestCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result.success()) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        // optString gives an empty string when the key is missing, and the
                        // receiver treats that like having no uid, so it fetches again.
                        uid = object.optString("uid");
                    } catch (Exception e) {
                        onFailure(-1, e.getMessage());
                    }
                } else {
                    onFailure(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure only defers to the base callback; the next report cycle asks for a uid
                // again.
                super.onFailure(code, message);
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timeTik++;

            if (timeTik >= 3) {
                //上报游戏时长
                long currentTimeMillis = System.currentTimeMillis();
                // Without a uid nothing is reported and startMillis stays put, so the pending time
                // is included in the first report once the uid arrives.
                if (TextUtils.isEmpty(uid)) {
                    initUid();
                } else {
                    // Example: three ticks about 60 s apart give a difference of about 180500 ms,
                    // and dividing by 1000 reports 180 seconds.
                    report((int) ((currentTimeMillis - startMillis) / 1000), true);
                    startMillis = currentTimeMillis;
                }
                timeTik = 0;
            }

        }
    };

    private void report(final int second, final boolean retry) {
        HttpUtil.gameCount(uid, second, new RequestCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                if (!result.success()) {
                    onFailure(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                //重试一次
                if (retry) {
                    // The retry passes retry=false, so each report is attempted at most twice.
                    report(second, false);
                }
            }
        });
    }

    public void release() {
        mContext.unregisterReceiver(mReceiver);
    }


}
