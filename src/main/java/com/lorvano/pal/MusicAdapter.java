/*
 * Builds one MusicItem per row, giving each the fragment's view and presenter, and tracks a single
 * selected track. Selecting an index clears the flag on the previous item, sets it on the new one,
 * and refreshes only the old and new rows with different payloads so each row can update in part.
 */
package com.lorvano.pal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.widget.item.MusicItem;

public class MusicAdapter extends BaseAdapter<MusicItem, Music> {
    private IBaseLceMvpView mvpView;
    private IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> presenter;
    private BaseAudioInfo curItemData;

    public MusicAdapter(Context context, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> presenter) {
        super(context);
        this.mvpView = mvpView;
        this.presenter = presenter;
    }

    @Override
    public MusicItem build(LayoutInflater inflater, ViewGroup parent) {
        return new MusicItem(inflater, parent, mvpView, presenter);
    }


    @Override
    public void notifyDataSetChanged(View oldView, int index) {
        if (curItemData != null)
            curItemData.setSelected(false);
        curItemData = getItemData(index);
        curItemData.setSelected(true);
        notifyItemChanged(mCurrentPosition, "NITIFY_DATA");
        notifyItemChanged(index, "NITIFY_ITEM");

        // Stored last, so the next call refreshes this row as the old one.
        mCurrentPosition = index;
    }

    /**
     * Yields null when the data is null or the index is out of range, e.g. index 5 with five
     * items.
     */
    private BaseAudioInfo getItemData(int index) {
        if (getData() != null && getData().size() > index) {
            return getData().get(index);
        }
        return null;
    }
}
