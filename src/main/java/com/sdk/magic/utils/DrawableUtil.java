/*
 * Builds Android drawables for view backgrounds: rounded ring borders from RoundRectShape,
 * two-color gradients, filled or stroked rounded rectangles from GradientDrawable, and
 * pressed-state button backgrounds. The button builders combine the rounded-rectangle builders in
 * a StateListDrawable. setTint recolors an existing drawable. Every corner-radius array follows
 * the platform layout of eight floats: an x and y pair for top-left, top-right, bottom-right and
 * bottom-left, in that order.
 */
package com.sdk.magic.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableUtil {

    /**
     * Draws only a rounded ring: RoundRectShape removes the inner rectangle, inset 1 dp on each
     * side, so the FILL paint colors just the 1 dp band between the outer and inner outlines, in a
     * fixed color.
     */
    public static Drawable getRoundRecdBorderDrawable(int radius, int unused) {
        float r = radius;
        float outerR[] = new float[]{r, r, r, r, r, r, r, r};
        float innerWidth = ScreenUtils.dip2px(1);
        RectF inset = new RectF(innerWidth, innerWidth, innerWidth, innerWidth);
        // The inner corners use the same radius as the outer ones. With radius 10 and a 1 dp
        // inset, the hole keeps 10-pixel corners.
        float innerR[] = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(0xeeAAAAAA);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Same ring as the two-argument version, but the band width comes from innerWidth in pixels
     * instead of a fixed 1 dp.
     */
    public static Drawable getRoundRecdBorderDrawable(int innerWidth, int radius, int unused) {
        float r = radius;
        float outerR[] = new float[]{r, r, r, r, r, r, r, r};
        RectF inset = new RectF(innerWidth, innerWidth, innerWidth, innerWidth);
        float innerR[] = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(0xeeAAAAAA);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * Despite the name, this also makes a 1 dp ring border, not a solid shape, with separate radii
     * for each corner and the caller's color.
     */
    public static Drawable getRoundRectDrawable(int color, float lt, float rt, float rb, float lb) {
        // Each corner value is repeated for x and y, so corners are circular. For example, lt=8
        // and rb=0 round only the top-left and leave the bottom-right square.
        float outerR[] = new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
        float innerWidth = ScreenUtils.dip2px(1);
        RectF inset = new RectF(innerWidth, innerWidth, innerWidth, innerWidth);
        float innerR[] = new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * A ColorDrawable fills its whole bounds with one color and has no corners.
     */
    public static Drawable getRectDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * 水平渐变
     */
    public static GradientDrawable getHorizontalGradientDrawable(int colorFrom, int colorTo) {
        // colorFrom is painted at the left edge and fades linearly to colorTo at the right edge.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colorFrom, colorTo});
    }

    public static GradientDrawable getHorizontalGradientDrawable(int colorFrom, int colorTo, float radius) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colorFrom, colorTo});
        // One radius rounds all four corners of the gradient.
        gd.setCornerRadius(radius);
        return gd;
    }

    public static GradientDrawable getHorizontalGradientDrawable(int colorFrom, int colorTo, float lt, float rt, float rb, float lb) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colorFrom, colorTo});
        gd.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        return gd;
    }

    /**
     * 垂直渐变
     */
    public static GradientDrawable getVerticalGradientDrawable(int colorFrom, int colorTo) {
        // colorFrom sits at the top edge and colorTo at the bottom edge.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{colorFrom, colorTo});
    }

    public static GradientDrawable getVerticalGradientDrawable(int colorFrom, int colorTo, float radius) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{colorFrom, colorTo});
        gd.setCornerRadius(radius);
        return gd;
    }

    public static GradientDrawable getVerticalGradientDrawable(int colorFrom, int colorTo, float lt, float rt, float rb, float lb) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{colorFrom, colorTo});
        gd.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        return gd;
    }

    /**
     * Unlike the RoundRectShape builders, this fills the inside with fillColor and draws a stroke
     * of strokeWidth pixels along the rounded outline.
     */
    public static Drawable getRoundRectBorderDrawable(int fillColor, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static Drawable getRoundRectBorderDrawable(int fillColor, float lt, float rt, float rb, float lb, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    /**
     * Solid rounded rectangle, used by the button builders for the pressed state and, in
     * getButtonDrawable, also for the normal state.
     */
    public static Drawable getRoundRectDrawable(int fillColor, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        return gd;
    }

    public static Drawable getButtonDrawable(int fillColor, int pressedColor) {
        // The default corner radius is 5 dp, converted to pixels.
        return getButtonDrawable(fillColor, pressedColor, ScreenUtils.dip2px(5));
    }

    public static Drawable getButtonDrawable(int fillColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must be added before the empty state set: StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so putting it first
        // would hide the pressed look.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getRoundRectDrawable(pressedColor, radius));
        drawable.addState(new int[]{}, getRoundRectDrawable(fillColor, radius));
        return drawable;
    }

    /**
     * Builds the same filled rounded rectangle as getRoundRectDrawable(int, float).
     */
    public static Drawable getRoundRectDrawable2(int fillColor, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        return gd;
    }

    public static Drawable getButtonDrawable2(int strokeColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getRoundRectDrawable(pressedColor, radius));
        // When not pressed, the button shows a white fill with a 1 dp outline in strokeColor. When
        // pressed, it switches to a solid pressedColor fill.
        drawable.addState(new int[]{}, getRoundRectBorderDrawable(Color.WHITE, radius, ScreenUtils.dip2px(1), strokeColor));
        return drawable;
    }

    public static Drawable getButtonDrawable2(int strokeColor, int pressedColor, int fillColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getRoundRectDrawable(pressedColor, radius));
        // Same as the three-argument version, but the fill color of the normal state is given by
        // the caller instead of white.
        drawable.addState(new int[]{}, getRoundRectBorderDrawable(fillColor, radius, ScreenUtils.dip2px(1), strokeColor));
        return drawable;
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable == null) return;
        // SRC_ATOP paints the color only over the drawable's visible pixels and keeps their alpha,
        // so a shaped icon changes color but keeps its outline. A null drawable is ignored.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

}
