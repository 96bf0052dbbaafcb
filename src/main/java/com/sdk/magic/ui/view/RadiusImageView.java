package com.sdk.magic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * This ImageView is clipped to a rounded rectangle with its own radius at each corner.
 */
public class RadiusImageView extends AppCompatImageView {

    private float radiusLT;
    private float radiusRT;
    private float radiusLB;
    private float radiusRB;

    private Path path;
    private RectF rectF;

    public RadiusImageView(Context context) {
        super(context);
        init(null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The attributes are not read. All radii start at 0, so the image keeps square corners until
     * setRadius is called.
     */
    private void init(AttributeSet attrs) {
        path = new Path();
        rectF = new RectF();
    }

    public void setRadius(int radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * @param radiusLT 左上角圆角半径
     * @param radiusRT 右上角圆角半径
     * @param radiusLB 左下角圆角半径
     * @param radiusRB 右下角圆角半径
     */
    public void setRadius(int radiusLT, int radiusRT, int radiusLB, int radiusRB) {
        // Radii are stored as given and used directly as pixels in the clip path.
        this.radiusLT = radiusLT;
        this.radiusRT = radiusRT;
        this.radiusLB = radiusLB;
        this.radiusRB = radiusRB;

        // 刷新View，调用draw()方法
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip covers the measured bounds from 0,0, so padding is inside the rounded area.
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getMeasuredWidth();
        rectF.bottom = getMeasuredHeight();

        // The radii array runs top-left, top-right, bottom-right, bottom-left, with an x,y pair
        // for each. That is why LB comes after RB.
        path.reset();

        // float array of x,y values: top-left, top-right, bottom-right, and bottom-left value:
        // left-top value1： x top-left value2 : y top-left value3 : x top-right value4 : y top-right
        // value5 : x bottom-right value6 : y bottom-right value7 : x bottom-left value8 : y bottom-left
        path.addRoundRect(
                rectF,
                new float[]{radiusLT, radiusLT, radiusRT, radiusRT, radiusRB, radiusRB, radiusLB, radiusLB},
                Path.Direction.CCW);

        // save and restore keep the clip limited to drawing the image.
        canvas.save();

        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

}
