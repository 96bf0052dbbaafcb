/*
 * One game row: a rounded icon at the left, a download image at the right, and a title over a
 * two-line description between them, with a thin divider along the bottom. RelativeLayout rules
 * tie the middle column and divider to the icon and download views by id. setGame fills the row
 * from a Game, passing its icon URL to ImageLoaderUtils and its name and description to the text
 * views.
 */
package com.sdk.magic.ui.float_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.magic.bean.Game;
import com.sdk.magic.ui.view.RadiusImageView;
import com.sdk.magic.utils.ImageLoaderUtils;
import com.sdk.magic.utils.ResourceUtil;
import com.sdk.magic.utils.ScreenUtils;

/**
 * 游戏中心 --> 游戏item
 *
 */
public class GameItemView extends RelativeLayout {

    private RadiusImageView icon;
    private TextView title;
    private TextView desc;
    private ImageView down;

    /**
     * The Game last bound by setGame.
     */
    private Game mGame;

    public GameItemView(Context context) {
        super(context);

        icon = new RadiusImageView(context);
        // RelativeLayout rules below refer to this view by id, so it needs one; its hash code
        // serves as the id.
        icon.setId(icon.hashCode());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A bundled bitmap shows until setGame loads the game's own icon.
        icon.setImageBitmap(ResourceUtil.getBitmap("icon", ".jpg"));
        icon.setRadius(ScreenUtils.dip2px(18));
        // 72 dp square with 14 dp above and below, so the icon takes 100 dp of row height.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(72), ScreenUtils.dip2px(72));
        iconParams.leftMargin = ScreenUtils.dip2px(20);
        iconParams.topMargin = ScreenUtils.dip2px(14);
        iconParams.bottomMargin = ScreenUtils.dip2px(14);
        addView(icon, iconParams);

        //----------------------------------------
        down = new ImageView(context);
        down.setId(down.hashCode());
        down.setImageBitmap(ResourceUtil.getBitmap("ic_download"));
        // 5 dp padding inside a 34 dp square leaves 24 dp for the image. The right margin doubles
        // the padding to 10 dp.
        int downPadding = ScreenUtils.dip2px(5);
        down.setPadding(downPadding, downPadding, downPadding, downPadding);
        LayoutParams downParams = new LayoutParams(ScreenUtils.dip2px(34), ScreenUtils.dip2px(34));
        downParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downParams.addRule(RelativeLayout.CENTER_VERTICAL);
        downParams.rightMargin = downPadding * 2;
        addView(down, downParams);

        //----------------------------------------
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        llParams.addRule(RelativeLayout.LEFT_OF, down.getId());
        // The text column sits between icon and download image, its bottom lined up with the
        // icon's bottom.
        llParams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        llParams.leftMargin = ScreenUtils.dip2px(10);
        llParams.rightMargin = ScreenUtils.dip2px(15);
        addView(ll, llParams);

        //----------------------------------------
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setTextSize(20);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText("TitleTitleTitleTitleTitleTitle");
        ll.addView(title);

        //----------------------------------------
        desc = new TextView(context);
        desc.setTextColor(0xFF686D7A);
        desc.setTextSize(12);
        // Two fixed lines keep every row the same height, even for short descriptions.
        desc.setLines(2);
        desc.setMaxLines(2);
        desc.setText("这是游戏描述这是游戏描述这是游戏描述这是游戏描述这是游戏描述");
        desc.setEllipsize(TextUtils.TruncateAt.END);
        ll.addView(desc);

        //----------------------------------------
        View line = new View(context);
        line.setBackgroundColor(0xFFF5F5F5);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(.5f));
        // The divider starts at the icon's right edge, so it runs only under the text and download
        // area.
        lineParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineParams.rightMargin = ScreenUtils.dip2px(5);
        addView(line, lineParams);
    }

    public void setGame(Game game) {
        this.mGame = game;
        ImageLoaderUtils.getInstance().display(icon, game.getIcon());
        title.setText(game.getName());
        desc.setText(game.getDesc());
    }
}
