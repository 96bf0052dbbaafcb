/*
 * Registration page opened from the password page. A register button and a back link share one
 * listener. register requires both username and password through isEmpty before handing a new,
 * non-null User to close, so registering ends the same way the login pages do. The back link calls
 * the inherited back() instead of showing a named layout.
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

public class RegisterView extends BaseLoginView {

    /**
     * Key passed to showView by PwdLoginView and used by the dialog's page cache.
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
        etUsername = findViewById("etUsername");
        etPwd = findViewById("etPwd");
        btnRegister = findViewById("btnRegister");
        tvBack = findViewById("tvBack");

        // One listener for both views, chosen by identity.
        ClickUtil.onView(btnRegister, tvBack)
                .ignoreIn(500)
                .listener(new ClickUtil.OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (v == btnRegister) {
                            register();
                        } else if (v == tvBack) {
                            back();
                        }
                    }
                });
    }

    /**
     * Fields are checked in order, username then password, as on the login pages.
     */
    private void register() {
        // The || short-circuits, so the password check runs only when the username check returns
        // false.
        if (isEmpty(etUsername, "请输入用户名") || isEmpty(etPwd, "请输入密码")) {
            return;
        }
        close(new User());
    }

    @Override
    public String getTitle() {
        return "用户注册";
    }
}
