/*
 * LinearLayout base whose constructors only pass through to the platform, adding a child lookup by
 * resource name that ResUtil.getId turns into a numeric id.
 */
package com.sdk.magic.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sdk.magic.utils.ResUtil;

public class BaseView extends LinearLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected <T extends View> T findViewById(String id) {
        return findViewById(ResUtil.getId(id));
    }
}
