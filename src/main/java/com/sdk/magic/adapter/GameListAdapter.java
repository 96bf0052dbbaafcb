/*
 * Backs a list view with Game rows. addData fills an internal list and notifies the view, and
 * getView binds each row to a GameItemView, reusing the recycled view when one is passed in.
 */
package com.sdk.magic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.magic.bean.Game;
import com.sdk.magic.ui.float_view.GameItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心列表, one GameItemView per game.
 */
public class GameListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * addData copies the elements into this list, so later changes to the structure of the
     * caller's list do not show here.
     */
    private List<Game> mData = new ArrayList<Game>();

    public GameListAdapter(Context context) {
        mContext = context;
    }

    /**
     * clear true replaces the rows, false appends to them.
     */
    public void addData(List<Game> list, boolean clear) {
        if (clear) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having come from this adapter. That holds because
        // getView only ever returns GameItemView.
        GameItemView itemView = (GameItemView) convertView;
        if (itemView == null) {
            itemView = new GameItemView(mContext);
        }
        itemView.setGame(mData.get(position));
        return itemView;
    }
}
