/*
 * Home page of the floating panel. Its views are looked up by name strings in initView. Clicks on
 * the avatar and two items go through ClickUtil with ignoreIn(500), and an avatar click switches
 * to the user info page through showView.
 */
package com.sdk.magic.ui.float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.magic.base.BaseFloatView;
import com.sdk.magic.utils.ClickUtil;

/**
 * 悬浮栏首页
 *
 */
public class IndexView extends BaseFloatView {

    /**
     * Key by which this page is named, in the same way UserInfoView.LAYOUT_NAME is passed to
     * showView.
     */
    public static final String LAYOUT_NAME = "sdk_float_index";

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvItem1;
    private TextView tvItem2;

    @Override
    public void initView() {
        ivAvatar = findViewById("ivAvatar");
        tvNickname = findViewById("tvNickname");
        tvItem1 = findViewById("tvItem1");
        tvItem2 = findViewById("tvItem2");

        ClickUtil.onView(ivAvatar, tvItem1, tvItem2).ignoreIn(500).listener(new ClickUtil.OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The clicked view is matched by reference against the fields bound in initView.
                if (v == ivAvatar) {
                    showView(UserInfoView.LAYOUT_NAME);
                } else if (v == tvItem1) {

                } else if (v == tvItem2) {

                }
            }
        });
    }
}
