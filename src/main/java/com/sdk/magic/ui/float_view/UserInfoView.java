/*
 * User info page of the floating panel, opened when IndexView calls showView with its LAYOUT_NAME.
 * Its initView binds no views and sets no listeners.
 */
package com.sdk.magic.ui.float_view;

import android.content.Context;
import android.util.AttributeSet;

import com.sdk.magic.base.BaseFloatView;

/**
 * 用户信息
 *
 */
public class UserInfoView extends BaseFloatView {

    public static final String LAYOUT_NAME = "sdk_float_user_info";

    public UserInfoView(Context context) {
        super(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {

    }
}
