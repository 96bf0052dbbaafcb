/*
 * Swaps a single child view inside a container and keeps a back stack of the views it replaced.
 * showView pushes the current child before showing the new one, goBack pops the latest entry, and
 * backToIndex jumps to the oldest entry and clears the stack. All three go through show, which
 * plays the configured animations and notifies views that implement ViewManagerCallback. Only
 * child index 0 is read, and show removes every child before adding the new one.
 */
package com.sdk.magic.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewManager {
    private ViewGroup mContainer;
    private List<View> viewList;
    private Animation animIn, animOut, animRestore, animRemove;

    public ViewManager(ViewGroup container) {
        mContainer = container;
        viewList = new ArrayList<>();
    }

    public void setAnim(Animation in, Animation out, Animation restore, Animation remove) {
        animIn = in;
        animOut = out;
        animRestore = restore;
        animRemove = remove;
    }

    public void setAnim(int in, int out, int restore, int remove) {
        Context context = mContainer.getContext();
        animIn = AnimationUtils.loadAnimation(context, in);
        animOut = AnimationUtils.loadAnimation(context, out);
        animRestore = AnimationUtils.loadAnimation(context, restore);
        animRemove = AnimationUtils.loadAnimation(context, remove);
    }

    public void showView(View view) {
        if (view == null) return;
        // Showing the view that is already on screen still pushes it, so a later goBack shows that
        // same view again.
        if (mContainer.getChildCount() != 0) viewList.add(mContainer.getChildAt(0));
        show(view, animOut, animIn);
    }

    public boolean goBack() {
        if (viewList.isEmpty()) return false;
        show(viewList.remove(viewList.size() - 1), animRemove, animRestore);
        return true;
    }

    private void show(View newView, Animation oldAnim, Animation newAnim) {
        boolean hasAnim = false;
        if (mContainer.getChildCount() > 0) {
            View oldView = mContainer.getChildAt(0);
            if (oldView instanceof ViewManagerCallback) ((ViewManagerCallback) oldView).onHide();
            if (oldAnim != null) {
                oldView.startAnimation(oldAnim);
                hasAnim = true;
            }
        }
        mContainer.removeAllViews();
        mContainer.addView(newView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The new view animates only when an old view existed and was given an out animation, so
        // the first view shown appears without animation.
        if (newAnim != null && hasAnim) newView.startAnimation(newAnim);
        if (newView instanceof ViewManagerCallback) ((ViewManagerCallback) newView).onShow();
    }

    public boolean canGoBack() {
        return !viewList.isEmpty();
    }

    public void backToIndex() {
        if (viewList.isEmpty()) return;
        View newView = viewList.get(0);
        viewList.clear();
        show(newView, animRemove, animRestore);
    }

    public interface ViewManagerCallback {
        void onShow();
        void onHide();
    }
}
