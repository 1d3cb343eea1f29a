/*
 * Shows other videos by the author of the current video in a paged list, with share buttons above
 * the first row. The video comes from the "video" argument, is read lazily by validateVideo, and
 * supplies both the loader's author id and the video the share buttons send. A row tap either goes
 * to the click listener passed in, with the tapped Video as the view's tag, or opens a new
 * VideoActivity. Each loaded page is handed to the data listener on a background thread.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.VideoPageLoader;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.widget.button.ImageTextButton;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.List;

public class PalVideoRelatedFragment extends AdapterLceFragment<Video> {

    /**
     * Receives each list handed to setData, so a host can use the loaded videos as a play list.
     */
    public interface OnDataLoadListener {
        void loadData(List<Video> videos);
    }

    private OnDataLoadListener onDataLoadListener;

    /**
     * When null, a row tap opens VideoActivity itself; when set, the host decides what the tap
     * does.
     */
    private View.OnClickListener onClickListener;

    /**
     * Leaves both listeners null, so rows open VideoActivity and loaded lists go nowhere.
     */
    public PalVideoRelatedFragment() {
    }

    public PalVideoRelatedFragment(OnDataLoadListener onDataLoadListener, View.OnClickListener onClickListener) {
        this.onDataLoadListener = onDataLoadListener;
        this.onClickListener = onClickListener;
    }

    private Video video;

    private Video header = new Video();

    private volatile boolean isAddHeader = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the video from the arguments if it is not yet set, then asks the adapter to bind
        // its rows again.
        validateVideo();
        adapter.notifyDataSetChanged();
    }

    private void validateVideo() {
        // Keeps a video that is already set; only a null field is read from the arguments.
        if (video == null) {
            video = (Video) getArguments().getSerializable("video");
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                // Every row uses one wrapping layout holding both a video card and a share header;
                // bind decides which parts show.
                return new BaseViewHolder<Video>(inflater, parent, R.layout.item_video_wrap) {

                    @Override
                    public void bind(int pos, Video video) {
                        View itemVideo = itemView.findViewById(R.id.item_video);
                        itemVideo.setVisibility(View.VISIBLE);
                        View itemVideoHeader = itemView.findViewById(R.id.item_video_header);
                        itemVideoHeader.setVisibility(View.GONE);
                        // This id tag is replaced by the whole Video when the card is tapped.
                        itemVideo.setTag(video.getId());
                        RoundImageView imgCover = itemVideo.findViewById(R.id.img_cover);
                        TextView txtUsername = itemVideo.findViewById(R.id.txt_username);
                        TextView txtDuration = itemVideo.findViewById(R.id.txt_duration);
                        txtDuration.setText(DateUtil.formatMinute2(video.getDuration()));
                        imgCover.loadSrc(video.getVideoCover());
                        txtUsername.setText(video.getVideoTitle());
                        itemVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The host's listener reads the tapped Video back from this tag,
                                // so it must be set before either branch runs.
                                v.setTag(video);
                                if (onClickListener == null) {
                                    Intent intent = new Intent(getContext(), VideoActivity.class);
                                    intent.putExtra("video", video);
                                    startActivity(intent);
                                } else {
                                    onClickListener.onClick(v);
                                }
                                // The presenter hears of the tap whichever way it was handled.
                                presenter.click(video);
                            }
                        });
                        // The header is made visible again here, then kept only on the first row
                        // and hidden on every other row.
                        itemVideoHeader = itemView.findViewById(R.id.item_video_header);
                        itemVideoHeader.setVisibility(View.VISIBLE);
                        // Only position 0 carries the share header, so the three share buttons
                        // appear once, above the list.
                        if (pos == 0) {
                            ImageTextButton wechatMoment = itemVideoHeader.findViewById(R.id.btn_share_wechat_coment);
                            ImageTextButton wechatShare = itemVideoHeader.findViewById(R.id.btn_wechat_share);
                            ImageTextButton qqShare = itemVideoHeader.findViewById(R.id.btn_qq_share);
                            wechatMoment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The bind parameter video shadows the field, so the outer
                                    // field is named in full; sharing uses the fragment's video,
                                    // not the row's, and does nothing if no video can be read.
                                    validateVideo();
                                    if (PalVideoRelatedFragment.this.video != null) {
                                        presenter.share(PalVideoRelatedFragment.this.video, ShareEnum.WECHAT_MOMENT);
                                    }
                                }
                            });
                            wechatShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateVideo();
                                    if (PalVideoRelatedFragment.this.video != null) {
                                        presenter.share(PalVideoRelatedFragment.this.video, ShareEnum.WECHAT_FRIEND);
                                    }
                                }
                            });
                            qqShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateVideo();
                                    if (PalVideoRelatedFragment.this.video != null) {
                                        presenter.share(PalVideoRelatedFragment.this.video, ShareEnum.QQ_FRIEND);
                                    }
                                }
                            });
                        } else {
                            itemVideoHeader.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };
    }

    @Override
    public IBaseLceMvpPresenter<Video, IBaseLceMvpView<Video>> createPresenter() {
        return new BaseMvpLcePresenter<Video, IBaseLceMvpView<Video>>() {
            @Override
            public BasePageLoader<Video> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                // Pages videos by category and by the author of the fragment's video, which must
                // be set by the time the loader is built.
                return new VideoPageLoader(view, categoryId, video.getAuthorId());
            }
        };
    }

    @Override
    public void setData(List<Video> data) {
        super.setData(data);
        // The listener runs on a background thread, after the base class has taken the list.
        runOnBackThread(() -> {
            if (onDataLoadListener != null) {
                onDataLoadListener.loadData(data);
            }
        });
    }

    @Override
    public int getCategoryType() {
        return 4;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_video_related;
    }
}
