/*
 * Phone-number login page that the dialog shows first. The code button, login button and password
 * link share one click listener, which branches on which view was tapped. login checks the phone
 * field and then the code field. On the first empty one it shows a toast, focuses the field and
 * shakes. With both fields filled it hands a new, non-null User to close. The password link
 * switches to the PwdLoginView layout by name.
 */
package com.sdk.magic.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.magic.base.BaseLoginView;
import com.sdk.magic.bean.User;
import com.sdk.magic.utils.ClickUtil;
import com.sdk.magic.utils.ToastUtil;

public class PhoneLoginView extends BaseLoginView {
    private EditText etPhone;
    private EditText etCode;
    private TextView btnCode;
    private Button btnLogin;
    private TextView pwdLogin;

    /**
     * Key used by showView and by the dialog's page cache; it must name a layout that
     * ResUtil.getLayout can resolve.
     */
    public static final String LAYOUT_NAME = "sdk_login_phone";

    /**
     * Each shorter constructor delegates with null attributes and a zero default style, so all
     * three end in the same super call.
     */
    public PhoneLoginView(Context context) {
        this(context, null);
    }

    public PhoneLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        etPhone = findViewById("etPhone");
        etCode = findViewById("etCode");
        btnCode = findViewById("btnCode");
        btnLogin = findViewById("btnLogin");
        pwdLogin = findViewById("pwdLogin");

        // One listener serves all three views and compares the tapped view by identity.
        ClickUtil.onView(btnCode, btnLogin, pwdLogin)
                .ignoreIn(500)
                .listener(new ClickUtil.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (v == btnCode) {
                            getCode();
                        } else if (v == btnLogin) {
                            login();
                        } else if (v == pwdLogin) {
                            // 密码登录页面
                            showView(PwdLoginView.LAYOUT_NAME);
                        }
                    }
                });
    }

    private void getCode() {
        // TextUtils.isEmpty is true only for null or zero length, so a number made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            etPhone.requestFocus();
            // 抖动效果
            shake();
            return;
        }
    }

    private void login() {
        // Same test as in getCode: whitespace-only input counts as filled.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            etPhone.requestFocus();
            // 抖动效果
            shake();
            return;
        }

        // Reached only when a phone number is present, so at most one field is flagged per tap.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show("请输入验证码");
            etCode.requestFocus();
            // 抖动效果
            shake();
            return;
        }

        // 登录 成功
        close(new User());
    }

    @Override
    public String getTitle() {
        return "手机登录";
    }
}
