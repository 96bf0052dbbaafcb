/*
 * Account-and-password login page opened from the phone page. The login button and the register
 * link share one listener. login stops at the first field whose isEmpty check returns true. When
 * both checks pass, it hands a new, non-null User to close. The register link opens the
 * RegisterView layout by name.
 */
package com.sdk.magic.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.magic.base.BaseLoginView;
import com.sdk.magic.bean.User;
import com.sdk.magic.utils.ClickUtil;

public class PwdLoginView extends BaseLoginView {

    /**
     * Key passed to showView and used by the dialog's page cache.
     */
    public static final String LAYOUT_NAME = "sdk_login_pwd";

    private EditText etAccount;
    private EditText etPwd;
    private Button btnLogin;
    private TextView register;

    /**
     * Unlike PhoneLoginView, each constructor calls its matching super constructor directly
     * instead of chaining.
     */
    public PwdLoginView(Context context) {
        super(context);
    }

    public PwdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {

        etAccount = findViewById("etAccount");
        etPwd = findViewById("etPwd");
        btnLogin = findViewById("btnLogin");
        register = findViewById("register");

        // Both views share one listener, which branches on the identity of the tapped view.
        ClickUtil.onView(btnLogin, register)
                .ignoreIn(500)
                .listener(new ClickUtil.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (v == btnLogin) {
                            login();
                        } else if (v == register) {
                            showView(RegisterView.LAYOUT_NAME);
                        }
                    }
                });
    }

    /**
     * Fields are checked in order, account then password, as on the phone page.
     */
    private void login() {
        // The || short-circuits, so the password check runs only when the account check returns
        // false.
        if (isEmpty(etAccount, "请输入账号") || isEmpty(etPwd, "请输入密码")) {
            return;
        }
        close(new User());
    }

    @Override
    public String getTitle() {
        return "密码登录";
    }
}
