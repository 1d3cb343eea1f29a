/*
 * Base RecyclerView adapter over a list of view models: subclasses supply build to create holders,
 * and each holder binds one item. setDatas swaps the list without sending any change notification,
 * and an unset list counts as empty. Holders are Observers of the music player. A recycled holder
 * is removed from it, and observePlayerWhileShown ties a holder's observation to a list's
 * attachment to a window.
 */
package com.lorvano.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.music.player.lib.manager.MusicPlayerManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseAdapter<VH extends BaseAdapter.BaseViewHolder, VM extends BaseVm> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {
    private Context context;
    private List<VM> datas;

    public void setDatas(List<VM> datas) {
        this.datas = datas;
    }

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row comes from the same build call.
        return build(LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // datas is not null here, since getItemCount reports 0 when it is.
        holder.bind(position, datas.get(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Once the holder is removed, a recycled row gets no player updates meant for its old
        // item.
        MusicPlayerManager.getInstance().removeObserver(holder);
        super.onViewRecycled(holder);
    }

    public abstract VH build(LayoutInflater inflater, ViewGroup parent);
    /**
     * Empty hook for subclasses; an overload that does not call RecyclerView's
     * notifyDataSetChanged.
     */
    public void notifyDataSetChanged(View view, int position){
    }
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<VM> getData() {
        return datas;
    }

    public abstract static class BaseViewHolder<VM extends BaseVm> extends RecyclerView.ViewHolder implements Observer {

        public BaseViewHolder(LayoutInflater inflater, ViewGroup container, int layoutId) {
            super(inflater.inflate(layoutId, container, false));
        }

        public BaseViewHolder(View view) {
            super(view);
        }

        public abstract void bind(int index, VM vm);

        /**
         * Keeps this holder observing the player only while the list it shows in is on a window,
         * so the player lets go of the rows of a gone screen or list.
         */
        public void observePlayerWhileShown(View list) {
            // The listener fires on every attach and detach of that list, so a list shown again
            // re-adds the holder; each call to this method adds another listener.
            list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MusicPlayerManager.getInstance().addObservable(BaseViewHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    MusicPlayerManager.getInstance().removeObserver(BaseViewHolder.this);
                }
            });
        }

        /**
         * Player updates are ignored unless a holder overrides this.
         */
        @Override
        public void update(Observable observable, Object data) {
        }
    }

    public interface ViewHolderBuilder<VM extends BaseVm> {
        BaseViewHolder<VM> instance(LayoutInflater inflater, ViewGroup container);
    }



    /**
     * Only stored and read back through getCurrentPosition in this class.
     */
    protected int mCurrentPosition;

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return this.mCurrentPosition;
    }


}
