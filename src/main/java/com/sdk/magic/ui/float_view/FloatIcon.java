/*
 * Shows a draggable icon in a window over an activity. The icon snaps to the nearest side, tucks
 * half off-screen after two idle seconds and opens a GameCenter dialog when tapped. The touch
 * handler, the snap animation and the hide animation all write mParams.x and apply it with
 * updateViewLayout, so moveTo and hide first call cancelAnim. create must run before any touch or
 * scheduled hide, since both use icon, mParams and mWM; destroy detaches the icon and clears that
 * state.
 */
package com.sdk.magic.ui.float_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatArrayEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.sdk.magic.utils.ResourceUtil;
import com.sdk.magic.utils.ScreenUtils;

public class FloatIcon implements Application.ActivityLifecycleCallbacks {
    private static final FloatIcon instance = new FloatIcon();
    private Activity mActivity;
    private int screenWidth, screenHeight;
    private WindowManager mWM;
    private WindowManager.LayoutParams mParams;
    private int iconSize;
    private ImageView icon;
    // 点击跳出游戏中心
    private GameCenter mGameCenter;
    // 动画
    private ValueAnimator transAnim, rotateAnim;
    private ValueAnimator alphaAnim;

    /**
     * 50 dp converted to pixels, used for both sides of the square window.
     */
    private FloatIcon() {
        iconSize = ScreenUtils.dip2px(50);
    }

    public static FloatIcon getInstance() {
        return instance;
    }

    public void create(Activity activity) {
        // Any icon left by an earlier create is torn down first, so repeated calls leave at most
        // one icon attached; screen size is read once here for all later edge math.
        destroy();

        mActivity = activity;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // 获取到 lp
        mWM = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.width = iconSize;
        mParams.height = mParams.width;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_LAYOUT_NO_LIMITS lets x go negative or past the screen width, which the overshoot
        // snap and the half-hidden position rely on.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 图标
        icon = new ImageView(activity);
        icon.setImageBitmap(ResourceUtil.getBitmap("magic_icon"));
        icon.setOnTouchListener(mTouchListener);
        icon.setOnClickListener(mClickListener);
        try {
            mWM.addView(icon, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        readyToHide();
    }

    public void destroy() {
        cancelAnim();
        if (mWM != null && icon != null) {
            icon.removeCallbacks(mHideRunnable);
            try {
                mWM.removeView(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            icon = null;
            System.gc();
        }
        mGameCenter = null;
        mActivity = null;
        mWM = null;
        icon = null;
    }

    /**
     * Returns true for every event, so the click listener fires only through the explicit
     * performClick on a tap.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        private PointF down = new PointF();
        private boolean isMove;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // cancelAnim comes before removeCallbacks because cancelling a running snap fires
                // its end listener, which posts the hide runnable; removing callbacks afterwards
                // also drops that post. destroy uses the same order.
                case MotionEvent.ACTION_DOWN:
                    down.x = event.getRawX();
                    down.y = event.getRawY();
                    //isMove标记用于区分点击和拖动
                    isMove = false;
                    // 取消边缘隐藏动画
                    cancelAnim();
                    // 确保变回按钮
                    icon.setRotation(0);
                    icon.setAlpha(1f);
                    // 按下时不要隐藏
                    icon.removeCallbacks(mHideRunnable);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    // While dragging, each move adds the delta since the previous event and then
                    // resets down. The move that first crosses the slop does not reset down, so
                    // the next one jumps by the whole distance. Example: press at y=500, slop
                    // crossed at 520, next move at 525 adds 25.
                    if (isMove) {
                        //窗口的布局位置更新
                        mParams.x += (int) (moveX - down.x);
                        // Only y is clamped, to 0..screenHeight - iconSize (0..1770 for a 1920 px
                        // screen and 150 px icon); x stays free.
                        mParams.y += (int) (moveY - down.y);
                        // 上下不要越界
                        if (mParams.y < 0) {
                            mParams.y = 0;
                        } else if (mParams.y > screenHeight - iconSize) {
                            mParams.y = screenHeight - iconSize;
                        }
                        down.x = event.getRawX();
                        down.y = event.getRawY();
                        //刷新
                        mWM.updateViewLayout(icon, mParams);
                    } else {
                        isMove = ScreenUtils.distance(down, new PointF(moveX, moveY))
                                >= ScreenUtils.getTouchSlop(v.getContext());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The threshold compares the icon's centre with the screen centre. With width
                    // 1080 and icon 150 it is 465, so x=500 snaps right to 930 and x=400 snaps
                    // left to 0.
                    if (isMove) {
                        // moveTo 负责加入隐藏计划
                        if (mParams.x > screenWidth / 2 - iconSize / 2) {
                            // 应该在右侧
                            moveTo(screenWidth - iconSize);
                        } else {
                            // 应该在左侧
                            moveTo(0);
                        }
                    } else {
                        // A tap counts as a click only while the icon lies fully on screen;
                        // tapping a half-hidden icon just snaps it back to its edge.
                        if (mParams.x >= 0 && mParams.x <= screenWidth - iconSize) {
                            // 保证点击的有效性
                            icon.performClick();
                        } else {
                            // 收起时也能点进去
                            if (mParams.x > screenWidth / 2 - iconSize / 2) {
                                //右侧
                                mParams.x = screenWidth - iconSize;
                                mWM.updateViewLayout(icon, mParams);
                            } else {
                                //左侧
                                mParams.x = 0;
                                mWM.updateViewLayout(icon, mParams);
                            }
                        }
                        // 加入隐藏计划
                        readyToHide();
                    }
                    break;
                // Unlike ACTION_UP, no click is attempted here, even when the finger never passed
                // the touch slop.
                case MotionEvent.ACTION_CANCEL:
                    // 手势被取消时回到最近的边缘，moveTo 负责加入隐藏计划
                    moveTo(mParams.x > screenWidth / 2 - iconSize / 2 ? screenWidth - iconSize : 0);
                    break;
            }
            return true;
        }
    };
    /**
     * Only x exactly 0 counts as the left edge. Either target leaves half the icon visible, for
     * example -75 or 1080 - 75 = 1005 for a 150 px icon.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // 停留几秒后隐藏到屏幕边缘
            if (mParams.x == 0) {
                hide(45.0f, -iconSize / 2);
            } else {
                hide(-45.0f, screenWidth - iconSize / 2);
            }
        }
    };

    /**
     * The dialog is built on the first tap and reused. destroy drops it, so the next create gets a
     * new one.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGameCenter == null) mGameCenter = new GameCenter(mActivity);
            mGameCenter.show();
        }
    };

    /**
     * The overshoot interpolator briefly carries x past targetX over the 500 ms. Both paths end by
     * scheduling the hide.
     */
    private void moveTo(int targetX) {
        if (mParams.x == targetX) {
            // 已经在目标位置，开始准备隐藏动画
            readyToHide();
            return;
        }
        cancelAnim();
        transAnim = ValueAnimator.ofInt(mParams.x, targetX);
        transAnim.setDuration(500);
        transAnim.setInterpolator(new OvershootInterpolator());
        transAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.x = (Integer) animation.getAnimatedValue();
                mWM.updateViewLayout(icon, mParams);
            }
        });
        transAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                transAnim = null;
                readyToHide();
            }
        });
        transAnim.start();
    }

    private void readyToHide() {
        // Needs a non-null icon, so it works only between create and destroy.
        icon.postDelayed(mHideRunnable, 2000);
    }

    /**
     * Rotation and x are animated together as a float pair. Rotation always starts at 0, which
     * ACTION_DOWN restores. A fade to half opacity follows after a further 500 ms.
     */
    private void hide(float toDegree, int toX) {
        cancelAnim();
        rotateAnim = ValueAnimator.ofObject(
                new FloatArrayEvaluator(),
                new float[]{0f, mParams.x},
                new float[]{toDegree, toX}
        );
        rotateAnim.setDuration(400);
        rotateAnim.setInterpolator(new OvershootInterpolator());
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] value = (float[]) animation.getAnimatedValue();
                icon.setRotation(value[0]);
                mParams.x = (int) value[1];
                mWM.updateViewLayout(icon, mParams);
            }
        });
        rotateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotateAnim = null;
                // 淡化以便于区域按钮
                alphaAnim = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.5f);
                alphaAnim.setDuration(400);
                alphaAnim.setStartDelay(500);
                alphaAnim.start();
            }
        });
        rotateAnim.start();
    }

    /**
     * Cancelling rotateAnim fires its end listener, which assigns a new alphaAnim; the alpha check
     * comes after it, so that fresh fade is cancelled too.
     */
    private void cancelAnim() {
        if (transAnim != null) {
            transAnim.cancel();
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (alphaAnim != null) {
            alphaAnim.cancel();
        }
    }

    /**
     * These lifecycle callbacks have empty bodies, so registering this object does not by itself
     * create or remove the icon.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
