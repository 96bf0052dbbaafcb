package com.sdk.magic.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.magic.base.BaseLoginView;

/**
 * This is the registration page, opened from the password page's register link.
 */
public class RegisterView extends BaseLoginView {

    /**
     * The layout name is both the resource that gets inflated and the key in the dialog's view
     * cache.
     */
    public static final String LAYOUT_NAME = "sdk_login_register";

    private EditText etUsername;
    private EditText etPwd;
    private Button btnRegister;
    private TextView tvBack;

    public RegisterView(Context context) {
        super(context);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // These views are only looked up here. No click handling is attached.
        etUsername = (EditText) findViewById("etUsername");
        etPwd = (EditText) findViewById("etPwd");
        btnRegister = (Button) findViewById("btnRegister");
        tvBack = (TextView) findViewById("tvBack");
    }

    @Override
    public String getTitle() {
        return "用户注册";
    }
}
