/*
 * Full-screen transparent dialog whose content is a GameCenterView built in getContentView rather
 * than inflated by name, so the null from getLayout is never read. show plays the view's 300 ms
 * entry animation and the back key starts its 300 ms exit animation. The dialog closes when the
 * view calls shouldDismiss on its DismissListener.
 */
package com.sdk.magic.ui.float_view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sdk.magic.ui.base.BaseDialog;

public class GameCenter extends BaseDialog implements DialogInterface.OnKeyListener {
    private Activity mActivity;
    private GameCenterView mGameView;

    public GameCenter(Activity activity) {
        super(activity);
        mActivity = activity;
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWindowAnimations(0);
        mWindow.getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        setFullscreen();
        setOnKeyListener(this);
    }

    @Override
    protected String getLayout() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected View getContentView(Activity activity) {
        // Runs inside the BaseDialog constructor, before mActivity is assigned. mGameView keeps
        // this value because its declaration has no initializer.
        mGameView = new GameCenterView(activity);
        mGameView.setDismissListener(new GameCenterView.DismissListener() {
            @Override
            public void shouldDismiss() {
                GameCenter.this.dismiss();
            }
        });
        return mGameView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // This handler never calls dismiss itself; closing depends on the view reaching
                // shouldDismiss.
                mGameView.hideAnim(300);
                return true;
            }
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        mGameView.showAnim(300);
    }
}
