/*
 * Hosts the login pages in a dialog that the user cannot cancel. initView binds the title and
 * container and creates the ViewManager. showView then inflates a page by layout name, caches it
 * and hands it to the manager for display. Pages that extend BaseLoginView receive this dialog
 * through setMainLoginDialog. Results are reported by close, which dismisses the dialog and calls
 * onSuccess for a user or onCancel for null, or by the back key once the manager has no page left
 * to return to.
 */
package com.sdk.magic.ui.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.magic.base.BaseLoginView;
import com.sdk.magic.bean.User;
import com.sdk.magic.callback.LoginCallback;
import com.sdk.magic.ui.ViewManager;
import com.sdk.magic.ui.base.BaseDialog;
import com.sdk.magic.utils.AnimUtil;
import com.sdk.magic.utils.ResUtil;

/**
 * 以 Dialog 的形式弹出登录视图
 */
public class MainLoginDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    /**
     * LruCache counts entries here, so up to 512 inflated pages are kept. A page shown again
     * reuses the same View, so whatever was typed into it is still there.
     */
    private LruCache<String, View> viewCache = new LruCache<>(512);

    private TextView tvTitle;
    private FrameLayout container;

    private LoginCallback mCallback;
    private ViewManager mManager;

    public MainLoginDialog(Activity activity, LoginCallback callback) {
        super(activity);
        mCallback = callback;
        setOnKeyListener(this);
        // 不可取消，结果通过 close() 或 back 键手动分发
        setCancelable(false);

        // 默认展示电话登录界面
        showView(PhoneLoginView.LAYOUT_NAME);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById("tvTitle");
        container = findViewById("container");

        // showView dereferences mManager, so initView must already have run by the time the
        // constructor makes its first showView call.
        mManager = new ViewManager(container);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void showView(String layoutName) {
        View view = viewCache.get(layoutName);
        if (view == null) {
            view = View.inflate(getContext(), ResUtil.getLayout(layoutName), null);
            if (view instanceof BaseLoginView) {
                ((BaseLoginView) view).setMainLoginDialog(this);
            }
            // Only a cache miss inflates and wires a page, so setMainLoginDialog runs once per
            // cached layout.
            viewCache.put(layoutName, view);
        }

        mManager.showView(view);
    }

    public void shake() {
        // 抖动
        AnimUtil.shake(mContentView);
    }

    public void back() {
        mManager.goBack();
    }

    /**
     * The dialog is dismissed before the callback runs, and a null user is reported as a cancel
     * rather than a success.
     */
    public void close(User user) {
        dismiss();
        if (user == null) {
            mCallback.onCancel();
        } else {
            mCallback.onSuccess(user);
        }
    }

    @Override
    protected String getLayout() {
        return "sdk_login_main";
    }

    /**
     * 这里处理 back 键
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one press from being handled twice. The matching
        // ACTION_UP falls through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // 如果没有可回退的，那么直接取消对话框
            if (!mManager.goBack()) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }

            return true;
        }
        return false;
    }

}
