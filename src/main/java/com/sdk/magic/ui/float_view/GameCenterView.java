/*
 * A left-side slide-out panel that lists games and calls a DismissListener once it has slid away.
 * The panel is a LoadMoreListView 80% as wide as the shorter screen side, pinned to the left.
 * dispatchTouchEvent watches each gesture: a touch to the right of the panel, or a mainly
 * horizontal drag, leads to hideAnim, which slides the list off to the left and then notifies the
 * listener. Data is fetched through loadData when the view is attached with an empty adapter and
 * again on each list refresh. Tapping a row starts the game's URL as an intent from the hosting
 * activity.
 */
package com.sdk.magic.ui.float_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.sdk.magic.adapter.GameListAdapter;
import com.sdk.magic.bean.Game;
import com.sdk.magic.network.HttpResult;
import com.sdk.magic.network.HttpUtil;
import com.sdk.magic.network.RequestCallback;
import com.sdk.magic.ui.view.LoadMoreListView;
import com.sdk.magic.utils.DrawableUtil;
import com.sdk.magic.utils.ScreenUtils;
import com.sdk.magic.utils.ToastUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 游戏中心
 *
 */
public class GameCenterView extends FrameLayout {

    /**
     * Used both to start activities and as the context for the game list request.
     */
    private Activity mActivity;
    private LoadMoreListView list;
    /**
     * Panel width in pixels. It is also the screen-x boundary between panel and blank area, and
     * the distance the list slides to hide.
     */
    private int contentWidth;
    private GameListAdapter mAdapter;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for slop and drag offsets.
     */
    private PointF down = new PointF();
    /**
     * Set once the finger has moved at least touchSlop from the down point. It decides only once
     * per gesture whether this is a slide or a list scroll.
     */
    private boolean isMove;//手指移动
    /**
     * True when the first move past the slop was more horizontal than vertical; only then does the
     * list follow the finger.
     */
    private boolean slideDismiss;//滑动关闭
    private float touchSlop;//最小的滑动距离
    /**
     * Time of ACTION_DOWN, used to treat a release within 250 ms as a fling that always hides.
     */
    private long downMillis;

    public GameCenterView(Activity activity) {
        super(activity);

        mActivity = activity;
        initView(activity);
        touchSlop = ScreenUtils.getTouchSlop(mActivity);
    }

    private void initView(Context context) {
        list = new LoadMoreListView(context);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setDividerHeight(0);
        list.setVerticalScrollBarEnabled(false);
        list.setNoMore();
        list.setBackgroundDrawable(DrawableUtil.getRoundRectBorderDrawable(Color.WHITE, 0, ScreenUtils.dip2px(20), ScreenUtils.dip2px(20), 0, 0, 0));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int minSize = Math.min(dm.widthPixels, dm.heightPixels);
        // For example, a 1080x1920 display gives minSize 1080 and a 864 px panel.
        contentWidth = (int) (minSize * 0.8f);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(contentWidth, LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.LEFT;
        addView(list, contentParams);

        mAdapter = new GameListAdapter(context);
        list.setAdapter(mAdapter);

        //--------------------------------------- listener ---------------------------------------
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the list again.
                loadData();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter's items are Game objects; the row position maps straight to
                    // them.
                    Game g = (Game) mAdapter.getItem(position);
                    // The game URL is parsed as an intent URI. Clearing the component and selector
                    // and adding BROWSABLE limits it to activities that accept link launches. A
                    // malformed URL, or one that no activity takes, is only logged.
                    Intent intent = Intent.parseUri(g.getUrl(), 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mActivity.startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                slideDismiss = false;
                down.x = event.getRawX();
                down.y = event.getRawY();
                downMillis = System.currentTimeMillis();

                // Raw x is in screen coordinates, so a down at x >= contentWidth falls to the
                // right of the panel. The hide starts at once and the gesture is not tracked
                // further.
                if (down.x >= contentWidth) {//点击空白区域关闭
                    hideAnim(400);
                    return super.dispatchTouchEvent(event);
                }

                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();

                if (isMove) {
                    if (slideDismiss) {
                        // Offset is clamped to zero or less, so the panel can only be dragged
                        // left, never past its open position.
                        float offset = x - down.x;
                        if (offset > 0) offset = 0;

                        // Fading starts only past a third of the width. The alpha is 1.3 -
                        // |offset|/width: at width 864 and offset -432 it is 0.8, at -864 it is
                        // 0.3.
                        if (offset < -contentWidth / 3f) {
                            float ratio = Math.abs(offset / contentWidth);
                            float alpha = 1f - ratio + 0.3f;
                            list.setAlpha(alpha);
                        } else {
                            list.setAlpha(1f);
                        }

                        list.setTranslationX(offset);
                    }
                } else {
                    // Until the slop is passed, nothing moves; small jitters stay ordinary taps on
                    // the list.
                    isMove = ScreenUtils.distance(down.x, down.y, x, y) >= touchSlop;
                    if (isMove) {
                        float distanceX = Math.abs(x - down.x);
                        float distanceY = Math.abs(y - down.y);
                        slideDismiss = distanceX > distanceY;
                        if (slideDismiss) {
                            // Turning this move into a cancel before it reaches super tells the
                            // list to drop its own scroll or click for the rest of the gesture.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // Vertical drags and taps are left entirely to the list.
                if (!slideDismiss) break;
                long millis = System.currentTimeMillis() - downMillis;
                // A horizontal drag released within 250 ms hides the panel whatever its distance.
                if (millis < 250) {
                    hideAnim(300);
                    break;
                }

                float moveX = list.getTranslationX();
                // A slower release hides only past a third of the width; otherwise the list
                // animates back to 0 over 200 ms. Alpha is already 1 in that range.
                if (moveX < -contentWidth / 3f) {
                    hideAnim(300);
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(list, "translationX", moveX, 0f);
                    animator.setDuration(200);
                    animator.start();
                }
                break;
        }
        // Every event still reaches the children (possibly rewritten to a cancel), and returning
        // true keeps the gesture coming to this view.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Slides the list in from fully off-screen left over the given duration.
     */
    public void showAnim(long duration) {
        // A slide dismiss may have left the list faded.
        list.setAlpha(1f);// reset alpha before showing again
        ObjectAnimator animator = ObjectAnimator.ofFloat(list, "translationX", -contentWidth, 0f);
        animator.setDuration(duration);
        animator.start();
    }

    public void hideAnim(long duration) {
        // Starting from the current translation lets a half-dragged panel continue from where the
        // finger left it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(list, "translationX", list.getTranslationX(), -contentWidth);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the panel just stays off-screen.
                if (mListener != null) mListener.shouldDismiss();
            }
        });
        animator.start();
    }

    private DismissListener mListener;

    public void setDismissListener(DismissListener listener) {
        mListener = listener;
    }

    public interface DismissListener {
        void shouldDismiss();
    }

    /**
     * A result that is not a success, and any parse error (code -1), go to onFailure, so loading
     * is stopped and the message shown; the list keeps what it had.
     */
    private void loadData() {
        HttpUtil.gameList(mActivity, new RequestCallback() {
            @Override
            public void onSuccess(HttpResult httpResult) {
                if (!httpResult.success()) {
                    onFailure(httpResult.getStatusCode(), httpResult.getMessage());
                    return;
                }
                // Loading is stopped before parsing; if parsing fails, onFailure stops it again
                // and shows the error.
                list.stopLoading();

                List<Game> games = new ArrayList<Game>();
                try {
                    JSONArray array = new JSONArray(httpResult.getData());
                    for (int i = 0, len = array.length(); i < len; i++) {
                        games.add(new Game(array.getJSONObject(i)));
                    }

                    // Games reach the adapter only after every element has parsed, so one bad
                    // element discards the whole response.
                    mAdapter.addData(games, true);
                } catch (Exception e) {
                    onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                list.stopLoading();
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An empty adapter means nothing has loaded yet or the last load failed, so each such
        // attach shows loading and fetches. A filled adapter is reused as it is.
        if (mAdapter.getCount() == 0) {
            list.setLoading();
            loadData();
        }
    }
}
