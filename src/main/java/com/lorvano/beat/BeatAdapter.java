/*
 * Lists Beat search results as BeatItem rows and tracks one selected entry.
 * notifyDataSetChanged(view, position) moves the selected flag from the previous BaseAudioInfo to
 * the one at the new position. It then refreshes both rows with payloads so only those rows
 * rebind.
 */
package com.lorvano.beat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.widget.item.BeatItem;

public class BeatAdapter extends BaseAdapter<BeatItem, Beat> {
    /**
     * The entry currently flagged selected, kept so its flag can be cleared when another row is
     * chosen.
     */
    private BaseAudioInfo curItemData;
    private IBaseLceMvpView mvpView;
    private IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> presenter;

    public BeatAdapter(Context context, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> presenter) {
        super(context);
        this.mvpView = mvpView;
        this.presenter = presenter;
    }

    @Override
    public BeatItem build(LayoutInflater inflater, ViewGroup container) {
        return new BeatItem(inflater, container, mvpView, presenter);
    }

    @Override
    public void notifyDataSetChanged(View itemView, int position) {
        if (curItemData != null) {
            curItemData.setSelected(false);
        }
        curItemData = getItemData(position);
        curItemData.setSelected(true);
        // Example: choosing row 3 after row 1 refreshes row 1 with "NITIFY_DATA" and row 3 with
        // "NITIFY_ITEM", then stores 3 as the current position.
        notifyItemChanged(mCurrentPosition, "NITIFY_DATA");
        notifyItemChanged(position, "NITIFY_ITEM");
        mCurrentPosition = position;
    }

    /**
     * Returns null when there is no data or the position is past the end of the list.
     */
    private BaseAudioInfo getItemData(int position) {
        if (getData() != null && getData().size() > position) {
            return (BaseAudioInfo) getData().get(position);
        }
        return null;
    }
}
