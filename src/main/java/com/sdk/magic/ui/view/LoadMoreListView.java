/*
 * A ListView that adds load-more paging through a text footer and pull-to-refresh through a
 * spinner drawn over the list's top edge. onScroll records whether the list sits at its very top
 * and whether the end is within one row. onScrollStateChanged fires onLoadMore when scrolling
 * stops at the end. dispatchTouchEvent turns a drag at the top into indicator movement and starts
 * a refresh on release past maxOffset. isLoading and isRefreshing block repeat triggers until the
 * owner calls stopLoading.
 */
package com.sdk.magic.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.magic.utils.ScreenUtils;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener mListener;
    private OnRefreshListener mRefreshListener;

    /**
     * Finger position from the last ACTION_DOWN; y is moved along with each pull step so that
     * offsets are applied as increments.
     */
    private PointF downPoint = new PointF();
    /**
     * Read lazily on the first ACTION_DOWN; zero means it has not been fetched yet.
     */
    private int touchSlop;
    /**
     * True once the current gesture has travelled touchSlop from the down point.
     */
    private boolean isMove;

    /**
     * Set only by setOnRefreshListener; while false, every touch goes straight to ListView.
     */
    private boolean canRefresh;
    private RefreshDrawable mDrawable = new RefreshDrawable();
    /**
     * 80dp is both the furthest the indicator's center can be pulled and the pull a release needs
     * to start a refresh.
     */
    private int maxOffset = ScreenUtils.dip2px(80);
    /**
     * True from the start of a refresh until stopLoading; while set, touches bypass the pull
     * logic.
     */
    private boolean isRefreshing;

    private boolean isInLast;

    /**
     * Guards onLoadMore so it fires once until stopLoading or disableLoadMore clears it.
     */
    private boolean isLoading;
    /**
     * Updated only while item 0 is the first visible item.
     */
    private boolean isInTop;
    private TextView loadingView;
    /**
     * While set, reaching the end no longer calls onLoadMore.
     */
    private boolean noMore;

    public LoadMoreListView(Context context) {
        super(context);
        loadingView = new TextView(context);
        loadingView.setText("已经到底了哦~~");
        loadingView.setTextSize(15);
        loadingView.setTextColor(Color.GRAY);
        loadingView.setGravity(Gravity.CENTER);
        // maxOffset / 5 gives 16dp of padding above and below the footer text.
        loadingView.setPadding(0, maxOffset / 5, 0, maxOffset / 5);
        // The empty listener makes the footer clickable, so taps on it are taken by the footer
        // instead of being reported as list item clicks.
        loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A transparent cache color hint stops the list filling its background with a solid color
        // while scrolling.
        setCacheColorHint(Color.TRANSPARENT);
        // ListView counts footers in totalItemCount, so onScroll's end test includes this row.
        addFooterView(loadingView);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling comes to rest at the end, not on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && isInLast) {
            if (isLoading) {
                return;
            }

            if (noMore){
                return;
            }

            // 加载更多
            if (mListener != null) {
                // Set before the callback so further idle events at the end are ignored while the
                // listener loads.
                isLoading = true;
                mListener.onLoadMore();
                loadingView.setText("正在加载...");
                loadingView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            View firstVisibleChildView = getChildAt(0);
            if (firstVisibleChildView != null) {
                // A top of 0 means row 0 is fully in view; when it is partly scrolled off, top is
                // negative and pulling stays disabled.
                int top = firstVisibleChildView.getTop();
                isInTop = top == 0;
            }
        }

        // Example with a footer: first 11, 8 visible and 20 total gives 20 >= 20, so isInLast is
        // true while index 18 is the last one shown and the footer at 19 is still off screen.
        int lastItem = firstVisibleItem + visibleItemCount + 1;

        isInLast = lastItem >= totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener lis){
        mListener = lis;
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setOnRefreshListener(OnRefreshListener lis){
        mRefreshListener = lis;
        // Pulling is enabled even for a null listener; a full pull then only resets the indicator.
        canRefresh = true;
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

    /**
     * 停止加载动作等
     */
    public void stopLoading(){
        // Ends both a load-more and a refresh; the owner must call it after either finishes, or
        // that trigger stays blocked.
        isLoading = false;
        loadingView.setVisibility(GONE);
        isRefreshing = false;
        // The text changes while the footer is hidden and shows again with the next load or
        // setNoMore.
        loadingView.setText("加载完成");
        if (mDrawable.isShowing()){
            mDrawable.reset();
        }
    }

    /**
     * 显示刷新动画
     */
    public void setLoading(){
        // Shows the spinner at full offset without a gesture and blocks pulling, but does not call
        // onRefresh.
        isRefreshing = true;
        mDrawable.setOffset(maxOffset);
        mDrawable.start();
    }

    public void setNoMore() {
        noMore = true;
        loadingView.setVisibility(VISIBLE);
        loadingView.setText("已经到底了哦~~");
    }

    /**
     * Passing false re-enables load-more and shows the completion text instead of the end text.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingView.setVisibility(VISIBLE);
        loadingView.setText(noMore ? "已经到底了哦~~" : "加载完成");
    }

    /**
     * 没有更多数据，不需要 footerView
     */
    public void disableLoadMore() {
        // 设置 没有数据已到底
        noMore = true;
        // 没有正在加载数据
        isLoading = false;
        // 移除 footerView
        removeFooterView(loadingView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In this branch the method always returns true, so the gesture stays with this view; most
        // events still reach ListView through the super call after the switch.
        if (canRefresh && !isRefreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.y = ev.getY();
                    downPoint.x = ev.getX();
                    if (touchSlop == 0){
                        touchSlop = ScreenUtils.getTouchSlop(getContext());
                    }
                    isMove = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMove){
                        if (isInTop){
                            // Finger travel is damped by 1.5, so a 30px drag moves the indicator
                            // 20px and an upward drag lowers it. Going from hidden (-21dp) to
                            // maxOffset (80dp) takes 101dp of offset, about 151.5dp of drag after
                            // the slop.
                            mDrawable.setOffsetBy((ev.getY()-downPoint.y)/1.5f);
                            // Moving the reference point makes the next move add only its own
                            // delta.
                            downPoint.y = ev.getY();
                            if (mDrawable.isShowing()){
                                // While the indicator is out, the list gets a cancel in place of
                                // the move, so it neither scrolls nor keeps a row pressed.
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(ev);
                            }
                        }
                        if (mDrawable.isShowing()){
                            // Consumed without passing the original move on to the list.
                            return true;
                        }
                    }else {
                        // touchSlop is compared with straight-line distance, so a sideways drag
                        // also arms the pull.
                        isMove = ScreenUtils.distance(downPoint.x, downPoint.y, ev.getX(), ev.getY()) >= touchSlop;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Offsets are clamped at maxOffset, so this holds only for a full pull.
                    if (mDrawable.getOffset() >= maxOffset){
                        if (mRefreshListener == null){
                            mDrawable.reset();
                        }else {
                            // Set before onRefresh so later touches skip this branch until
                            // stopLoading.
                            isRefreshing = true;
                            mDrawable.start();
                            mRefreshListener.onRefresh();
                        }
                    }else if (mDrawable.isShowing()){
                        mDrawable.reverse();
                        // Turning the release into a cancel keeps the list from treating the pull
                        // as a tap on a row.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
            }

            super.dispatchTouchEvent(ev);
            // 这个时候，把事件消费
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the indicator sits above the rows.
        mDrawable.draw(canvas);
    }

    /**
     * Paints a white disc with a grey rim and a colored arc, centered horizontally on the list at
     * height top. The arc's sweep follows the pull, and the arc spins during a refresh.
     */
    private class RefreshDrawable extends Drawable{

        // 圆心的纵坐标，默认是最小位置
        private float top;
        // 最小位置
        private float minOffset;

        private float radius;
        private float strokeWidth;
        private Paint paint = new Paint();// 画笔

        private float angle;// 小圆真实的转动进度角度
        private RectF rectF;// 小圆的外轮廓矩形

        private float startAngle;// 小圆开始转动的角度

        private float progressRadius;// 小圆半径

        /**
         * index cycles through these four colors and advances after each spin collapse, reset or
         * slide-back.
         */
        private int[] colors = new int[]{0xFFF25022, 0xFF7FBA00, 0xFF00A4EF, 0xFFFFB900};// 进度条的颜色数组
        private int index;

        private float progressWidth;

        private ValueAnimator anim;
        private ValueAnimator sweepAnim;

        public RefreshDrawable(){
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            paint.setStrokeCap(Paint.Cap.ROUND);

            radius = ScreenUtils.dip2px(20);
            strokeWidth = ScreenUtils.dip2px(1);
            progressWidth = ScreenUtils.dip2px(3);

            paint.setStrokeWidth(strokeWidth);

            // Radius plus stroke above the top edge puts the whole circle out of view: -21dp.
            minOffset = top = -radius-strokeWidth;

            // 20dp minus 3 x 3dp leaves an 11dp arc radius inside the disc.
            progressRadius = radius - progressWidth*3;

            rectF = new RectF();

            // -90 degrees starts the arc at twelve o'clock.
            startAngle = -90;
        }

        @Override
        public void draw(Canvas canvas) {
            // getMeasuredWidth is the enclosing list's, since this drawable is given no bounds of
            // its own.
            int cx = getMeasuredWidth()/2;


            paint.setColor(0xFFD6D6D6);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(cx, top, radius, paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // The fill uses the same radius, so it covers the inner half of the grey stroke.
            canvas.drawCircle(cx, top, radius, paint);

            paint.setColor(colors[index]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(progressWidth);

            // A square with side 2 x progressRadius, centered on (cx, top), holds the arc.
            rectF.left = cx-progressRadius;
            rectF.right =  rectF.left+progressRadius*2;

            rectF.top = top-progressRadius;
            rectF.bottom = rectF.top+progressRadius*2;

            canvas.drawArc(rectF, startAngle, angle, false, paint);
        }

        public void setOffsetBy(float offset){
            // A new pull stops the slide-back that reverse() left running.
            if (anim != null){
                anim.cancel();
                anim = null;
            }
            top += offset;
            if (top < minOffset){
                top = minOffset;
            }
            if (top > maxOffset){
                top = maxOffset;
            }
            // The sweep grows with the pull: a top of 40dp out of 80dp gives a 180 degree arc, and
            // maxOffset gives a full circle.
            angle = top/maxOffset*360;
            // invalidate() resolves to the list's own method, which repaints the list and, through
            // dispatchDraw, this drawable.
            invalidate();
        }

        public void setOffset(float offset){
            // Same clamp as setOffsetBy but absolute and without cancelling anim, because reverse
            // drives its slide-back through this method.
            top = offset;
            if (top < minOffset){
                top = minOffset;
            }
            if (top > maxOffset){
                top = maxOffset;
            }
            angle = top/maxOffset*360;
            invalidate();
        }

        public boolean isShowing(){
            // Hidden exactly when top is at its lower clamp.
            return top > minOffset;
        }

        public float getOffset(){
            return top;
        }

        public void start(){
            if (anim != null){
                anim.cancel();
                anim = null;
            }

            if (sweepAnim != null){
                sweepAnim.cancel();
                sweepAnim = null;
            }

            // Rotates the arc's start angle by a full turn each second.
            anim = ValueAnimator.ofFloat(-90, 270);
            anim.setDuration(1000);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.RESTART);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    startAngle = value;
                    invalidate();
                }
            });
            anim.start();

            // The sweep shrinks from 360 to 0 over 1.3s and grows back. This listener does not
            // invalidate and relies on anim's frames.
            sweepAnim = ValueAnimator.ofFloat(360, 0);
            sweepAnim.setDuration(1300);
            sweepAnim.setRepeatCount(ValueAnimator.INFINITE);
            sweepAnim.setInterpolator(new LinearInterpolator());
            sweepAnim.setRepeatMode(ValueAnimator.REVERSE);
            sweepAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    angle = value;
                }
            });
            sweepAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // With REVERSE mode a repeat occurs at either end; an angle below 10 picks the
                    // collapsed end, so the color changes while the arc is nearly gone.
                    if (angle < 10){
                        if (++index > colors.length-1){
                            index = 0;
                        }
                    }
                }
            });
            sweepAnim.start();
        }

        public void reset(){
            if (anim != null){
                anim.cancel();
                anim = null;
            }

            if (sweepAnim != null){
                sweepAnim.cancel();
                sweepAnim = null;
            }

            // Nothing to hide when top is already at the lower clamp.
            if (top <= minOffset){
                return;
            }

            // The full radius is kept so it can be restored after the shrink overwrites the field.
            final float value = radius;
            ValueAnimator animator = ValueAnimator.ofFloat(value, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();
                    radius = val;

                    progressRadius = radius - progressWidth*3;

                    invalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    radius = value;

                    progressRadius = radius - progressWidth*3;

                    // The circle is hidden by moving top back to minOffset, after its full size
                    // has been restored for the next pull.
                    top = minOffset;
                    startAngle = -90;
                    if (++index > colors.length-1){
                        index = 0;
                    }

                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }

        public void reverse(){
            if (anim != null){
                anim.cancel();
                anim = null;
            }

            if (sweepAnim != null){
                sweepAnim.cancel();
                sweepAnim = null;
            }

            // Any spinner is stopped first, then the method returns if the indicator is already
            // hidden.
            if (top <= minOffset){
                return;
            }
            // The indicator slides back to hidden in 300ms. setOffset also unwinds the arc angle,
            // and the color advances on the final frame. It is kept in anim, so a new pull or a
            // refresh stops it.
            ValueAnimator animator = anim = ValueAnimator.ofFloat(top, minOffset);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setOffset(value);
                    if (value == minOffset){
                        if (++index > colors.length - 1){
                            index = 0;
                        }
                    }
                }
            });
            animator.start();
        }

        @Override
        public int getOpacity() {
            // Reports UNKNOWN opacity; setAlpha and setColorFilter below do nothing, so this
            // drawable ignores both.
            return PixelFormat.UNKNOWN;
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }
    }
}
