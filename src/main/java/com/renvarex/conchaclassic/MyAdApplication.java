/*
 * On process start, this resets the daily ad-show count kept by MagicUtil when the stored date is
 * not today's date. It then marks a first start and clears the reward-skin flag. After that it
 * starts the Sigmob, AppLog, TTAdSdk and MagicSDK SDKs in that order. Because the skin flag is
 * cleared on every start, a reward granted through SigmobUtil lasts only until the process
 * restarts.
 */
package com.renvarex.conchaclassic;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.magic.MagicSDK;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyAdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The pattern uses Chinese year, month and day characters, and the result is compared as
        // text with the stored date. Changing the pattern makes the first comparison after an
        // update mismatch, which resets the count once.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // 新的一天：重置广告展示次数
        if(!today.equals(MagicUtil.get_Date(this))){
            // set_Date takes no date argument, so MagicUtil works out the stored value itself.
            // Zeroing the count right after it starts the new day at 0 shows.
            MagicUtil.set_Date(this);
            MagicUtil.setadshowtime(this,0);
        }
        // These two flags are written on every launch, whatever the date check decided.
        MagicUtil.set_isFirstStart(this,true);
        MagicUtil.set_IsGetSkin(this,false);
        WindAds.sharedAds().startWithOptions(this, new WindAdOptions("YOUR_SIGMOB_APP_ID", "YOUR_SIGMOB_APP_KEY"));
        //声明SDK初始化配置类，传入appId和渠道
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "battleyixiamaft1");
        // AppLog.setEnableLog is set before AppLog.init so that logging covers initialization.
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(true);
//启动SDK
        AppLog.init(this, config);

        initcsj(this);
        MagicSDK.getInstance().init(this);
    }

    /**
     * Builds the TTAdSdk configuration and starts the SDK with asyncInit and supportMultiProcess.
     * onCreate passes the application itself as the context.
     */
    public void initcsj(Context context) {
        //强烈建议在应用对应的Application#onCreate()方法中调用，避免出现content为null的异常
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_CSJ_APP_ID")//appId 是您在穿山甲联盟分配的媒体id（数字）
                        //选择使用TextureView播放视频。true：使用；false：不使用
                        .useTextureView(true)
                        //appName 是您在穿山甲联盟分配的媒体名称（字符串）
                        .appName("mygame")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        //directDownloadNetworkType 设置可以直接下载的网络类型
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(true)
                        .asyncInit(true)
                        .build());
    }
}
