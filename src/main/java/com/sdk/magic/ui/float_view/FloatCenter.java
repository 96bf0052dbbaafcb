/*
 * Full-screen transparent dialog that moves between layouts by name inside its container. Each
 * layout is inflated once and cached in an LruCache under its name. A BaseFloatView is also given
 * a back reference so it can call showView or back. The view is then handed to a ViewManager that
 * keeps the back stack. The back key pops that stack and dismisses the dialog once there is
 * nothing left to go back to.
 */
package com.sdk.magic.ui.float_view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sdk.magic.base.BaseFloatView;
import com.sdk.magic.ui.ViewManager;
import com.sdk.magic.ui.base.BaseDialog;
import com.sdk.magic.utils.ResUtil;

public class FloatCenter extends BaseDialog implements DialogInterface.OnKeyListener {
    private FrameLayout container;
    private ViewManager mManager;
    private LruCache<String, View> viewCache;

    public FloatCenter(Activity activity) {
        super(activity);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWindowAnimations(0);
        setFullscreen();
        setOnKeyListener(this);
        // Works at this point because initView already ran inside the BaseDialog constructor and
        // created the cache and manager.
        showView(IndexView.LAYOUT_NAME);
    }

    @Override
    protected void initView() {
        container = findViewById("container");
        // 16 << 5 is 512; with LruCache's default size of one per entry, up to 512 layouts stay
        // cached before the least recently used is evicted.
        viewCache = new LruCache<>(16 << 5);

        // 管理器
        mManager = new ViewManager(container);
        // Argument order is in, out, restore, remove. The "in" animation plays on the view being
        // shown, the "out" one on the view it replaces.
        mManager.setAnim(
                ResUtil.getAnim("sdk_trans_from_right"),
                ResUtil.getAnim("sdk_scale_to_hide"),
                ResUtil.getAnim("sdk_scale_to_show"),
                ResUtil.getAnim("sdk_trans_to_right")
        );
    }

    public void showView(String layout) {
        View view = viewCache.get(layout);
        if (view == null) {
            view = View.inflate(getContext(), ResUtil.getLayout(layout), null);
            if (view instanceof BaseFloatView) ((BaseFloatView) view).setFloatCenter(this);
            viewCache.put(layout, view);
        }
        // A cached view is reused as it is, so any state it held when last shown remains.
        mManager.showView(view);
    }

    public void back() {
        mManager.goBack();
    }

    @Override
    protected String getLayout() {
        return "sdk_float_center";
    }

    @Override
    protected View getContentView(Activity activity) {
        return super.getContentView(activity);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!mManager.goBack()) dismiss();
                return true;
            }
        }
        return false;
    }
}
