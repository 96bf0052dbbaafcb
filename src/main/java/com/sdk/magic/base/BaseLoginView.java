/*
 * Base for pages hosted by MainLoginDialog. Subclasses set up their views in initView after
 * inflation and reach the dialog's title, shake, back, close and page-switch actions through the
 * helpers here. When ViewManager shows the page, a non-empty title is pushed to the dialog; a null
 * or empty title leaves the current one. setMainLoginDialog must be called before any helper runs,
 * because each one uses the dialog field without a check.
 */
package com.sdk.magic.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sdk.magic.bean.User;
import com.sdk.magic.ui.ViewManager;
import com.sdk.magic.ui.base.BaseView;
import com.sdk.magic.ui.login.MainLoginDialog;
import com.sdk.magic.utils.ToastUtil;

/**
 * 登录视图基类
 */
public abstract class BaseLoginView extends BaseView implements ViewManager.ViewManagerCallback {

    public BaseLoginView(Context context) {
        super(context);
    }

    public BaseLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs after super.onFinishInflate, so child views looked up by id exist by then.
        initView();
    }

    public abstract void initView();


    protected MainLoginDialog mMainLoginDialog;

    public void setMainLoginDialog(MainLoginDialog loginDialog) {
        mMainLoginDialog = loginDialog;
    }

    public void setTitle(String title) {
        mMainLoginDialog.setTitle(title);
    }

    public void shake() {
        mMainLoginDialog.shake();
    }

    public void back() {
        mMainLoginDialog.back();
    }

    public void close(User user) {
        mMainLoginDialog.close(user);
    }

    public void showView(String identifier) {
        mMainLoginDialog.showView(identifier);
    }

    /**
     * An empty field gets the toast, the focus and a shake, as on the phone page.
     */
    protected boolean isEmpty(EditText field, String toast) {
        // Returns true when the field is empty, so a caller can stop its submit with if
        // (isEmpty(field, msg)) return;.
        if (!TextUtils.isEmpty(field.getText().toString())) {
            return false;
        }
        ToastUtil.show(toast);
        field.requestFocus();
        shake();
        return true;
    }

    @Override
    public void onShow() {
        String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            mMainLoginDialog.setTitle(title);
        }
    }

    @Override
    public void onHide() {

    }

    /**
     * 注册登录界面需要个性化的地方:窗口标题
     */
    public abstract String getTitle();

}
