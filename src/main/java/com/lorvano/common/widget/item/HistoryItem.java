/*
 * Renders one history or collection entry that may be a Music, Beat, Article or Video, using one
 * layout with a section per type. Each bind hides all four sections, shows the one matching the
 * entry's runtime type and binds a matching item holder over that section, which then supplies its
 * content and click handling. Music and beat holders are created once per row and rebound later,
 * while article and video holders are created on every bind. When deletable, a long press asks for
 * confirmation before the presenter deletes the entry.
 */
package com.lorvano.common.widget.item;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.Video;

public class HistoryItem extends BaseAdapter.BaseViewHolder {

    private final IBaseLceMvpView mvpView;
    private final IBaseLceMvpPresenter presenter;
    private IBaseMvpPresenter.CallBack likeCallback;
    /**
     * Created on the first bind of that type and reused, so the likeCallback present at that
     * moment stays with it; call setLikeCallback before binding.
     */
    private MusicItem musicItem;
    private BeatItem beatItem;
    /**
     * Read during bind, so it takes effect for rows bound after setDeletable.
     */
    private boolean deletable;
    /**
     * The list parent, passed to observePlayerWhileShown of the music and beat holders, which do
     * not make that call themselves.
     */
    private final View list;

    public HistoryItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter presenter) {
        super(inflater, parent, R.layout.collections_item);
        this.list = parent;
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, BaseVm baseVm) {
        // All sections are hidden first so a reused row never shows a section from its previous
        // entry; an entry of none of the four types leaves every section hidden.
        ConstraintLayout layBeat = itemView.findViewById(R.id.lay_beat);
        layBeat.setVisibility(View.GONE);
        ConstraintLayout layMusic = itemView.findViewById(R.id.lay_music);
        layMusic.setVisibility(View.GONE);
        ConstraintLayout layArticle = itemView.findViewById(R.id.lay_article);
        layArticle.setVisibility(View.GONE);
        ConstraintLayout layVideo = itemView.findViewById(R.id.lay_video);
        layVideo.setVisibility(View.GONE);

        itemView.setTag(baseVm.getId());
        if (deletable) {
            for (View lay : new View[]{layBeat, layMusic, layArticle, layVideo}) {
                // Every section gets the handler, but only the visible one can receive the long
                // press.
                lay.setOnLongClickListener(v -> confirmDeleteHistory(baseVm, v));
            }
        }
        if (baseVm instanceof Music) {
            layMusic.setVisibility(View.VISIBLE);
            // One holder is built over the sub-layout on the first bind and bound again after; it
            // finds its views inside that section and keeps its own click handlers there.
            if (musicItem == null) {
                musicItem = new MusicItem(layMusic, mvpView, presenter).setLikeCallback(likeCallback);
                musicItem.observePlayerWhileShown(list);
            }
            musicItem.bind(position, (Music) baseVm);
        } else if (baseVm instanceof Beat) {
            layBeat.setVisibility(View.VISIBLE);
            if (beatItem == null) {
                beatItem = new BeatItem(layBeat, mvpView, presenter).setLikeCallback(likeCallback);
                beatItem.observePlayerWhileShown(list);
            }
            beatItem.bind(position, (Beat) baseVm);
        } else if (baseVm instanceof Article) {
            layArticle.setVisibility(View.VISIBLE);
            // Article and video holders are not cached, so a fresh holder is built over the
            // section on each bind.
            ArticleItem viewHolder = new ArticleItem(layArticle, mvpView, presenter)
                    .setLikeCallback(likeCallback);
            viewHolder.bind(position, (Article) baseVm);
        } else if (baseVm instanceof Video) {
            layVideo.setVisibility(View.VISIBLE);
            VideoItem viewHolder = new VideoItem(layVideo, mvpView, presenter)
                    .setLikeCallback(likeCallback);
            viewHolder.bind(position, (Video) baseVm);
        }
    }

    public HistoryItem setLikeCallback(IBaseMvpPresenter.CallBack likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    /**
     * A long press on a row then asks to delete its entry from the play history.
     */
    public HistoryItem setDeletable(boolean deletable) {
        // Returns this for chaining with setLikeCallback.
        this.deletable = deletable;
        return this;
    }

    /**
     * Returning true consumes the long press so no click follows; deleteHistory is only called
     * from the prompt's callback, not by the long press itself.
     */
    private boolean confirmDeleteHistory(BaseVm baseVm, View view) {
        mvpView.prompt("确定删除这条历史记录吗？", v1 -> {
            presenter.deleteHistory(baseVm);
        });
        return true;
    }
}
