package com.sdk.magic.network.http;

import com.sdk.magic.network.JHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks of a config; an added download starts at once.
 */
public class DownloadTaskQueue {

    private final List<DownloadController> mTasks = new ArrayList<DownloadController>();

    // 所属的请求队列
    private JHttp mRequestQueue;

    public void setRequestQueue(JHttp requestQueue) {
        mRequestQueue = requestQueue;
    }

    public synchronized void add(FileRequest request) {
        DownloadController controller = new DownloadController(request);
        mTasks.add(controller);
        controller.resume();
    }

    /**
     * @return the task downloading url into target, or null
     */
    public synchronized DownloadController get(String url, String target) {
        for (DownloadController controller : mTasks) {
            if (controller.isTask(url, target)) {
                return controller;
            }
        }
        return null;
    }

    // 停止并移除所有任务
    public synchronized void clearAll() {
        for (DownloadController controller : mTasks) {
            controller.stop();
        }
        mTasks.clear();
    }
}
