package com.renvarex.conchaclassic;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.applog.GameReportHelper;
import com.ixralor.h5game8881.R;
import com.sdk.magic.MagicSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class WebAcitivty extends Activity {

    @Override
    protected void onDestroy(){
        super.onDestroy();
        MagicSDK.getInstance().onRelease();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        GameReportHelper.onEventRegister("wechat", true);

        MagicSDK.getInstance().onEnterGame(this);
        GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);

        AdUtil adUtil = new AdUtil();
        // getLayout runs before loadbanner, so AdUtil has the layout for this activity before the
        // banner is requested.
        adUtil.getLayout(this);

        adUtil.loadbanner(this);
        final WebView webView = findViewById(R.id.webview);


        WebSettings webSettings = webView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Lets the page load http resources from an https page. It is applied only on API 22 and
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        // The setter exists from API 26, so the check keeps older devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        // A hardware layer is requested only when the view is already hardware accelerated.
        if (webView.isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uri = request.getUrl().toString();

                if (uri.startsWith("http")) {
                    return true;
                }

                if (uri.startsWith("magic://")) {
                    MagicUtil.openSchema(WebAcitivty.this, uri, webView);
                }

                return true;
            }



            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {


                // This is called on a WebView background thread for every resource, not just for
                // pages.
                String urlStr = request.getUrl().toString();
                request.getUrl().getScheme().trim();
                Log.e("appdebug", urlStr);
                // This match only writes a log line; the request still goes through normally.
                if (urlStr.contains("_apiGames.php")) {
                    Log.e("appdebug", "showvideo");                }

                // 已获得奖励皮肤时，用本地的data2.js替换data.js
                if (MagicUtil.get_IsGetSkin(WebAcitivty.this)) {
                    // The substring test also matches names such as "mydata.js?v=2", so any URL
                    // containing data.js receives the local script.
                    if (urlStr.contains("data.js")) {
                        try {
                            Log.e("appdebug", "datajs2---changeskin");
                            InputStream inputStream = getAssets().open("data2.js");
                            // The WebView reads and consumes the asset stream. If opening the
                            // asset fails, the code falls through to the normal network load.
                            return new WebResourceResponse("application/javascript", "utf-8", inputStream);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Anything not replaced above is loaded by the default handling.
                return super.shouldInterceptRequest(view, request);
            }



        });
        // The client is set before loading, so the first request already passes through the
        // interceptor.
        webView.loadUrl("http://games.example/light-it-up2/");
    }

    /**
     * 递归删除文件夹
     * @param dir
     */
    private void deleteAllFiles(File dir){
        // listFiles returns null for a plain file or on an I/O error, which ends that branch of
        // the recursion.
        File files[] = dir.listFiles();
        if (files == null){
            return;
        }
        for (File file : files){
            if(file.isDirectory()){
                // Children are deleted before their directory, because File.delete fails on a
                // non-empty directory. For a/b/c.txt, c.txt is deleted first and then b.
                deleteAllFiles(file);
                try {
                    file.delete();
                }catch (Exception e){
                }
            }else{
                if(file.exists()){
                    // For a plain file, this call returns at once because listFiles is null, and
                    // the file itself is then deleted.
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    }catch (Exception e){

                    }
                }
            }
        }
    }


    /**
     * Deletes the direct entries of shared_prefs, app_webview, cache, files and databases under
     * /data/data plus the package name. A subdirectory that still has contents stays, because
     * File.delete fails on a non-empty directory.
     */
    private void clearData(){
// 获取私有文件所在路径
        String path = "/data/data/" + getPackageName();
        Log.e("appdebug", path);

        File sharePreferFile = new File(path + "/shared_prefs");
        if (sharePreferFile.exists()) {
            //删除/shared_prefs/目录下的所有文件
            File files[] = sharePreferFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        //删除app_webview目录下的内容
        sharePreferFile = new File(path + "/app_webview");
        if (sharePreferFile.exists()) {
            File files[] = sharePreferFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
//清除cache目录下的缓存内容
        sharePreferFile = this.getCacheDir();
        if (sharePreferFile.exists()) {
            File files[] = sharePreferFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
//清除files目录下的内容
        sharePreferFile = new File(path + "/files");
        if (sharePreferFile.exists()) {
            File files[] = sharePreferFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }

        sharePreferFile = new File(path + "/databases");
        if (sharePreferFile.exists()) {
            File files[] = sharePreferFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

}
