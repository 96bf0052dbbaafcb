/*
 * Base for dialogs whose content view is built during construction. The constructor sizes the
 * window, drops the title, takes the view from getContentView and then calls initView; show
 * applies the stored width and height to the window once it is shown. Because getContentView and
 * initView run inside this constructor, subclass overrides execute before the subclass's own field
 * initializers and constructor body, so fields they set must not have initializers that would
 * overwrite them.
 */
package com.sdk.magic.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.magic.utils.ResUtil;

public abstract class BaseDialog extends Dialog {
    protected View mContentView;// 便于子对象直接使用布局中的基础View
    protected Window mWindow = getWindow();

    private int mWidth, mHeight;

    public BaseDialog(Activity activity) {
        super(activity);
        // 初始化宽高
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Example: on a 1080x1920 screen the width is 1080 * 0.8 = 864 px.
        mWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.8f);
        mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // 准备窗口
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mContentView = getContentView(activity);
        // 让子对象初始化
        setContentView(mContentView);
        initView();
    }

    protected View getContentView(Activity activity) {
        return View.inflate(activity, ResUtil.getLayout(getLayout()), null);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setFullscreen() {
        mWidth = WindowManager.LayoutParams.MATCH_PARENT;
        mHeight = mWidth;
    }

    protected <T extends View> T findViewById(String id) {
        return findViewById(ResUtil.getId(id));
    }

    abstract protected String getLayout();

    abstract protected void initView();

    @Override
    public void show() {
        super.show();
        // 在show后调整宽高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = mWidth;
        lp.height = mHeight;
        mWindow.setAttributes(lp);
    }
}
