/*
 * Base for pages shown inside the floating window. Each subclass builds its view in initView once
 * its layout has inflated, and moves between pages by passing showView and back to the FloatCenter
 * it is given.
 */
package com.sdk.magic.base;

import android.content.Context;
import android.util.AttributeSet;

import com.sdk.magic.ui.base.BaseView;
import com.sdk.magic.ui.float_view.FloatCenter;

/**
 * 悬浮窗基类
 */
public abstract class BaseFloatView extends BaseView {

    public BaseFloatView(Context context) {
        super(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public abstract void initView();

    protected FloatCenter mFloatCenter;

    /**
     * Must be set before showView or back is called, because both use the field without a check.
     */
    public void setFloatCenter(FloatCenter floatCenter) {
        mFloatCenter = floatCenter;
    }

    public void showView(String identifier) {
        mFloatCenter.showView(identifier);
    }

    public void back() {
        mFloatCenter.back();
    }

}
