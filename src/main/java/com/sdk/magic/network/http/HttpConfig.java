package com.sdk.magic.network.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Settings of a JHttp queue: the network, the main-thread delivery and the download tasks.
 */
public class HttpConfig {

    // 网络请求线程数
    public static final int NETWORK_POOL_SIZE = 4;

    // 所有请求共用的缓存
    public static Cache mCache = new Cache();

    // 执行请求
    public Network mNetwork = new Network();

    // 把结果投递到主线程
    public Handler mDelivery = new Handler(Looper.getMainLooper());

    // 下载任务
    public DownloadTaskQueue mController = new DownloadTaskQueue();
}
