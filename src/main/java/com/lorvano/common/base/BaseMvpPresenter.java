/*
 * Base presenter that carries out the app's shared social and content actions for any attached
 * view: sharing, collecting, comment likes, comments, follows, history deletion, messages and
 * opening detail screens. attachView captures the view's context and login user and creates the
 * API clients that later calls use, and validateCommonApi lazily creates any view-bound client
 * that is still null. Network work runs on a private five-thread pool or on the view's own
 * background runner. Results reach the user through callbacks or through toasts posted to the UI
 * thread, and toasts appear only while a view is attached. Content lookups check the SQLite cache
 * before calling the API.
 */
package com.lorvano.common.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.bean.BannerBean;
import com.lorvano.beat.BeatActivity;
import com.lorvano.common.application.Application;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.api.ArticleApi;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.api.CommonApi;
import com.lorvano.common.model.api.MessageApi;
import com.lorvano.common.model.api.MusicApi;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.api.VideoApi;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.SkillTag;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.model.Version;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.PackageUtils;
import com.lorvano.common.utils.ShareUtils;
import com.lorvano.common.utils.SQLiteCacheManager;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.model.BindWXModel;
import com.lorvano.pal.ArticleActivity;
import com.lorvano.pal.MusicActivity;
import com.lorvano.pal.VideoActivity;
import com.lorvano.user.UserDetailActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Generic over the view type, so runOnUiThread(RunnableWithView) can hand subclasses their
 * concrete view.
 */
public class BaseMvpPresenter<V extends IBaseMvpView> extends MvpBasePresenter<V> implements IBaseMvpPresenter<V> {
    /**
     * Fixed size of 5: extra tasks queue rather than spawn threads, so a slow request delays the
     * ones submitted after it. Once the presenter is destroyed the idle threads end, and work
     * sent later (a prompt confirmed after its sheet closed) runs on a thread that ends when it is
     * done.
     */
    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(5);
    /**
     * Null until attachView or validateCommonApi creates it; init() uses it directly, so it relies
     * on attachView having run.
     */
    protected CommonApi commonApi = null;
    protected MusicApi musicApi;
    protected ArticleApi articleApi;
    protected VideoApi videoApi;
    protected BeatApi beatApi;
    protected MessageApi messageApi;
    /**
     * Created only in attachView, not in validateCommonApi, so follow, feedback and logout need a
     * view to have been attached first.
     */
    protected UserApi userApi = null;
    /**
     * Login user read once from the view in attachView.
     */
    public User lgUser = null;
    private Context mContext;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Kept so subclasses can reach it through getContext().
        this.mContext = view.getContext();
        // Runs after super.attachView so that its ifViewAttached checks see this view and actually
        // create the clients.
        this.validateCommonApi();
        this.userApi = new UserApi(view);
        lgUser = view.getLoginUser();

    }

    /**
     * Creates each API client that is still null, but only while a view is attached; with no view
     * attached, the null fields stay null.
     */
    protected void validateCommonApi() {
        if (this.commonApi == null) {
            ifViewAttached(view -> this.commonApi = new CommonApi(view));
        }
        if (this.articleApi == null) {
            ifViewAttached(view -> this.articleApi = new ArticleApi(view));
        }
        if (this.beatApi == null) {
            ifViewAttached(view -> this.beatApi = new BeatApi(view));
        }
        if (this.musicApi == null) {
            ifViewAttached(view -> this.musicApi = new MusicApi(view));
        }
        if (this.videoApi == null) {
            ifViewAttached(view -> this.videoApi = new VideoApi(view));
        }
        if (this.messageApi == null) {
            ifViewAttached(view -> {
                this.messageApi = new MessageApi(view);
            });
        }
    }

    @Override
    public <VM extends BaseVm> void share(VM vm, ShareEnum share) {
        // Share parameters are built from the view model before the target platform is chosen.
        Platform.ShareParams shareParams = ShareUtils.getParams(vm);
        Platform plat = null;
        // Maps each ShareEnum value to its ShareSDK platform by platform name.
        switch (share) {
            case QQ_ZONE:
                plat = ShareSDK.getPlatform(QZone.NAME);
                break;
            case QQ_FRIEND:
                plat = ShareSDK.getPlatform(QQ.NAME);
                break;
            case WECHAT_FRIEND:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WECHAT_MOMENT:
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case SINA_WEIBO:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("ssss", "onComplete");
                toast("分享成功");
                runOnBackThread(() -> {
                    System.out.println(new Gson().toJson(hashMap));
                    validateCommonApi();
                    commonApi.saveShareNum(vm);
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("ssss", "onError", throwable);
                toast("分享异常" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("sssss", "onCancel");
            }
        });
        // The listener is set before share is called so that its callbacks are delivered here.
        plat.share(shareParams);
    }

    @Override
    public <VM extends BaseVm> void like(VM model, CallBack callBack) {
        // getIsCollections is the state before the toggle, so false reports LIKE (just collected)
        // and true reports UNLIKE. A false API result fires neither callback nor toast. Any
        // callback runs on the pool thread.
        runOnBackThread(() -> {
            this.validateCommonApi();
            if (this.commonApi.collection(model.getType(), model.getId(), model.getIsCollections())) {
                if (!model.getIsCollections()) {
                    if (callBack != null) {
                        callBack.callback(true, "收藏成功", "LIKE");
                    } else {
                        toast("收藏成功");
                    }
                } else {
                    if (callBack != null) {
                        callBack.callback(true, "取消收藏成功", "UNLIKE");
                    } else {
                        toast("取消收藏成功");
                    }
                }
            }
        });
    }

    @Override
    public void commentLike(Long commentId, String type, boolean isLiked, CallBack callBack) {
        // isLiked is the state before the request: false reports LIKE and true reports UNLIKE; a
        // failed request reports nothing.
        runOnBackThread(() -> {
            this.validateCommonApi();
            if (this.commonApi.commentLike(type, commentId, isLiked)) {
                if (!isLiked) {
                    if (callBack != null) {
                        callBack.callback(true, "点赞成功", "LIKE");
                    } else {
                        toast("点赞成功");
                    }
                } else {
                    if (callBack != null) {
                        callBack.callback(true, "取消点赞成功", "UNLIKE");
                    } else {
                        toast("取消点赞成功");
                    }
                }
            }

        });
    }

    @Override
    public <VM extends BaseVm> void click(VM vm) {
        // The click is recorded on the pool, and the API result is ignored.
        runOnBackThread(() -> {
            this.validateCommonApi();
            this.commonApi.click(vm.getType(), vm.getId());
        });
    }

    @Override
    public void comment(Long productId, String type, Long parentId, String content, CallBack callBack) {
        // Unlike like, both outcomes are reported, with success true or false under the COMMENT
        // tag; a toast is shown instead when there is no callback.
        runOnBackThread(() -> {
            this.validateCommonApi();
            if (this.commonApi.saveComment(productId, type, parentId, content)) {
                if (callBack != null) {
                    callBack.callback(true, "评论成功", "COMMENT");
                } else {
                    toast("评论成功");
                }
            } else {
                if (callBack != null) {
                    callBack.callback(false, "评论失败", "COMMENT");
                } else {
                    toast("评论失败");
                }
            }

        });
    }

    @Override
    public <VM extends BaseVm> void follow(VM model, boolean isFollow, CallBack callBack) {
        // isFollow picks follow or cancelFollow on model.getUserId(); each branch reports its own
        // tag, FELLOW or CANCEL_FELLOW, together with the success flag.
        runOnBackThread(() -> {
            if (isFollow) {
                if (this.userApi.follow(model.getUserId())) {
                    if (callBack != null) {
                        callBack.callback(true, "关注成功", "FELLOW");
                    } else {
                        toast("关注成功");
                    }
                } else {
                    if (callBack != null) {
                        callBack.callback(false, "关注失败", "FELLOW");
                    } else {
                        toast("关注失败");
                    }
                }
            } else {
                if (this.userApi.cancelFollow(model.getUserId())) {
                    if (callBack != null) {
                        callBack.callback(true, "取消关注成功", "CANCEL_FELLOW");
                    } else {
                        toast("取消关注成功");
                    }
                } else {
                    if (callBack != null) {
                        callBack.callback(false, "取消关注失败", "CANCEL_FELLOW");
                    } else {
                        toast("取消关注失败");
                    }
                }
            }
        });
    }

    @Override
    public void setMsgNotify(String msg) {
        // Only shows a confirmation toast; msg is not read.
        this.toast("设置成功");
    }

    @Override
    public void setIsFlow(boolean isFlow) {
        // Only shows a confirmation toast; isFlow is not read.
        this.toast("设置成功");
    }

    @Override
    public boolean cleanCache() {
        // Clears every cached row and returns true without checking the outcome.
        SQLiteCacheManager.getInstance().deleteAll();
        return true;
    }

    @Override
    public boolean feedback(String msg) {
        // Runs synchronously on the caller's thread, using the userApi built in attachView.
        return userApi.addFeedBack(msg);
    }

    @Override
    public <VM extends BaseVm> void deleteHistory(VM model) {
        // Reports only through a toast; there is no callback parameter.
        runOnBackThread(() -> {
            validateCommonApi();
            if (commonApi.deleteHistory(model.getType(), model.getId())) {
                toast("删除播放历史成功");
            } else {
                toast("删除播放历史失败");
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        // Does nothing when no view is attached.
        this.ifViewAttached(view -> view.showLoading(msg));
    }

    @Override
    public void closeLoading(String msg) {
        this.ifViewAttached(view -> view.closeLoading(msg));
    }

    @Override
    public void toast(final String msg) {
        // Posted to the UI thread through the view so that pool threads can call it; dropped when
        // no view is attached.
        this.runOnUiThread(() -> ToastUtil.toast(msg));
    }

    @Override
    public void runOnBackThread(Runnable run) {
        // Uses the presenter's own pool, which is separate from the view.runOnBackThread used by
        // toDetailActivity and readMsg.
        this.mThreadPool.execute(run);
    }

    @Override
    public void destroy() {
        super.destroy();
        ((ThreadPoolExecutor) this.mThreadPool).setCorePoolSize(0);
    }

    public void runOnUiThread(Runnable run) {
        this.ifViewAttached(view -> view.runOnUiThread(run));
    }

    public void runOnUiThread(RunnableWithView<V> run) {
        // Passes the attached view to the runnable on the UI thread, typed as V.
        this.ifViewAttached(view -> view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                run.run(view);
            }
        }));
    }

    @Override
    public List<SkillTag> listSkillTags() {
        this.validateCommonApi();
        // Synchronous; the caller chooses the thread.
        return this.commonApi.listSkillTags();
    }

    @Override
    public void startChat(User user) {
        this.toast("暂未开放");
    }

    @Override
    public Article getArticle(Long id) {
        validateCommonApi();
        // Checks the cache by id under "post" first; on a miss the API result is stored, so the
        // next call for the same id is served from the cache.
        Article article = SQLiteCacheManager.getInstance().get(Article.class, id, "post");
        if (article != null) {
            return article;
        }
        article = articleApi.getArticle(id);
        SQLiteCacheManager.getInstance().insert(article);
        return article;
    }

    @Override
    public Music getMusic(Long id) {
        validateCommonApi();
        Music music = SQLiteCacheManager.getInstance().get(Music.class, id, "music");
        // A cached music is reused only when its category is non-blank; otherwise it is fetched
        // again. The fetched music is returned without being written to the cache.
        if (music != null && !StringUtils.isBlank(music.getCategory())) {
            return music;
        }
        music = musicApi.getMusic(id);
        return music;
    }

    @Override
    public Beat getBeat(Long id) {
        validateCommonApi();
        Beat beat = SQLiteCacheManager.getInstance().get(Beat.class, id, "beat");
        if (beat == null) {
            beat = beatApi.getBeat(id);
            SQLiteCacheManager.getInstance().insert(beat);
            return beat;
        } else {
            // A cached beat is reused only when it has a user id and a non-blank category; for
            // example, a cached beat with a null user id is fetched again and the fresh copy is
            // inserted.
            if (beat.getUserId() != null && !StringUtils.isBlank(beat.getCategory())) {
                return beat;
            } else {
                beat = beatApi.getBeat(id);
                SQLiteCacheManager.getInstance().insert(beat);
                return beat;

            }
        }


    }

    @Override
    public Video getVideo(Long id) {
        validateCommonApi();
        // Any cached video is returned as is, with no completeness check.
        Video video = SQLiteCacheManager.getInstance().get(Video.class, id, "perform");
        if (video != null) {
            return video;
        }
        video = videoApi.getVideo(id);
        SQLiteCacheManager.getInstance().insert(video);
        return video;
    }

    @Override
    synchronized public void toDetailActivity(Long id, String type, HashMap extra) {
        ifViewAttached(view -> view.runOnBackThread(() -> {
            Intent intent = new Intent();
            // type selects the target activity and extra. "user" needs only the id; the other
            // types load the record first, from cache or network, and stop with a toast if it is
            // null.
            switch (type) {
                case "user":
                    intent.setClass(view.getContext(), UserDetailActivity.class);
                    intent.putExtra("userId", id);
                    break;
                case "post":
                    intent.setClass(view.getContext(), ArticleActivity.class);
                    Article article = getArticle(id);
                    intent.putExtra("article", article);
                    if (article == null) {
                        view.toast("文章不存在");
                        return;
                    }
                    break;
                case "music":
                    intent.setClass(view.getContext(), MusicActivity.class);
                    Music music = getMusic(id);
                    intent.putExtra("music", music);
                    if (music == null) {
                        view.toast("音乐不存在");
                        return;
                    }
                    // If the player has no current playlist, this music starts as a one-item list
                    // at index 0; an existing playlist is left untouched. It is posted before the
                    // startActivity post below.
                    runOnUiThread(() -> {
                        if (MusicPlayerManager.getInstance().getCurrentPlayList() == null || MusicPlayerManager.getInstance().getCurrentPlayList().size() == 0) {
                            MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(music), 0);
                        }
                    });
                    break;
                case "perform":
                    intent.setClass(view.getContext(), VideoActivity.class);
                    Video video = getVideo(id);
                    intent.putExtra("video", video);
                    if (video == null) {
                        view.toast("视频不存在");
                        return;
                    }
                    break;
                case "beat":
                    intent.setClass(view.getContext(), BeatActivity.class);
                    Beat beat = getBeat(id);
                    intent.putExtra("beat", beat);
                    if (beat == null) {
                        view.toast("beat不存在");
                        return;
                    }
                    // Same rule as for music, with the beat as the single item.
                    runOnUiThread(() -> {
                        if (MusicPlayerManager.getInstance().getCurrentPlayList() == null || MusicPlayerManager.getInstance().getCurrentPlayList().size() == 0) {
                            MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(beat), 0);
                        }
                    });
                    break;
            }
            // The activity is started on the UI thread through the view captured when the call was
            // scheduled.
            view.runOnUiThread(() -> {
                view.getContext().startActivity(intent);
            });
        }));
    }

    @Override
    public void readMsg(Long id, CallBack callBack) {
        // Runs on the caller's thread while a view is attached, so messageApi exists before the
        // background task reads it. Results go only to the callback, with no toast.
        validateCommonApi();
        ifViewAttached(view -> view.runOnBackThread(() -> {

            if (messageApi.readMsg(id)) {
                if (callBack != null) {
                    callBack.callback(true, "已读成功", "READMSG");
                }
            } else {
                if (callBack != null) {
                    callBack.callback(false, "已读失败", "READMSG");
                }
            }
        }));
    }

    @Override
    public Version init() {
        // Sends "android-" followed by the installed version name; uses commonApi directly, so
        // attachView must have run.
        return commonApi.init("android-" + PackageUtils.getVersionName(Application.getContext()));
    }

    @Override
    public List<BannerBean> getBanner() {
        // Returns the page's data list, or null when no page came back.
        PageInfo<BannerBean> pageInfo = beatApi.getBanner();
        if (pageInfo != null) {
            return pageInfo.getData();
        }

        return null;
    }

    @Override
    public boolean logout() {
        return userApi.logout();
    }

    @Override
    public Certification getCertification() {
        // A new BindWXModel is built on the application context for each call.
        return new BindWXModel(Application.getContext()).getUserinfoByToken();
    }

    /**
     * Callback that receives the attached view on the UI thread.
     */
    public interface RunnableWithView<V> {
        void run(V view);
    }

    /**
     * Context captured in attachView; null before the first attach.
     */
    protected Context getContext() {
        return this.mContext;
    }
}
