/*
 * Base presenter that gives every screen the same network actions: share, collect, like, comment,
 * follow, paging, detail lookup and chat. commonApi and userApi are built from the view in
 * attachView, and the other API clients are created on demand by validateCommonApi, so attachView
 * has to run before most calls. Blocking API work runs on a private five-thread pool through
 * runOnBackThread, and results go back through the view's runOnUiThread as toasts, callbacks or
 * setData. Detail getters check the SQLite cache first and only then call the API. A single page
 * loader is shared across loadData calls.
 */
package com.lorvano.common.base;

import android.content.Intent;
import android.text.TextUtils;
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
import com.hannesdorfmann.mosby3.mvp.MvpQueuingBasePresenter;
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
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.RongToken;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * MVP Presenter基类
 */
public abstract class BaseMvpLcePresenter<VM extends BaseVm, V extends IBaseLceMvpView<VM>> extends MvpQueuingBasePresenter<V> implements IBaseLceMvpPresenter<VM, V> {

    /**
     * Every runOnBackThread call shares these five threads, so at most five background jobs run at
     * once and the rest wait in the queue. Once the presenter is destroyed the idle threads end,
     * and work sent later still runs, on a thread that ends when it is done.
     */
    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(5);
    /**
     * 通用api
     * */
    protected CommonApi commonApi = null;
    /**
     * 帖子api
     * */
    protected ArticleApi articleApi;

    /**
     * 节拍api
     * */
    protected BeatApi beatApi;

    /**
     * 音乐api
     * */
    protected MusicApi musicApi;

    /**
     * 视频api
     * */
    protected VideoApi videoApi;

    /**
     * 消息api
     * */
    protected MessageApi messageApi;

    /**
     *  用户api
     * */
    protected UserApi userApi = null;

    /**
     * Created on a pool thread the first time loadData runs and reused after that, with only its
     * category and keyword updated. It is volatile because pool threads write it while
     * getPageLoader may read it from another thread.
     */
    protected volatile BasePageLoader<VM> basePageLoader;

    /**
     * 当前登录用户
     * */
    protected User lgUser = null;

    /**
     * Only commonApi and userApi are rebuilt for each attached view. The other clients stay null
     * until validateCommonApi runs. lgUser is a snapshot of the logged-in user taken at attach
     * time.
     */
    @Override
    public void attachView(V view) {
        super.attachView(view);
        commonApi = new CommonApi(view);
        userApi = new UserApi(view);
        lgUser = view.getLoginUser();
    }

    /**
     * 校验通用Api是否存在
     * */
    protected void validateCommonApi(){
        // Each client is built only while its field is null, so instances that already exist are
        // kept. A client whose field is still null is built inside ifViewAttached, from the view
        // passed to that callback.
        if (commonApi ==  null) {
            this.ifViewAttached(view ->{
                commonApi = new CommonApi(view);
            });
        }

        if (articleApi == null) {
            this.ifViewAttached(view ->{
                articleApi = new ArticleApi(view);
            });
        }

        if (beatApi == null) {
            this.ifViewAttached(view ->{
                beatApi = new BeatApi(view);
            });
        }

        if (musicApi == null) {
            this.ifViewAttached(view ->{
                musicApi = new MusicApi(view);
            });
        }

        if (videoApi == null) {
            this.ifViewAttached(view ->{
                videoApi = new VideoApi(view);
            });
        }

        if (messageApi == null) {
            this.ifViewAttached(view ->{
                messageApi = new MessageApi(view);
            });
        }
    }

    public BasePageLoader<VM> getPageLoader(){
        return basePageLoader;
    }

    /**
     * Lets UI-thread work receive the view it is posted to, instead of capturing a view reference
     * up front.
     */
    public interface RunnableWithView<V>{
        void run(V view);
    }

    @Override
    public <VM extends BaseVm> void share(VM vm, ShareEnum type){
        // The share content comes from the view model, and the switch then picks the target
        // platform from the ShareEnum value.
        Platform.ShareParams shareParams = ShareUtils.getParams(vm);
        Platform platform = null;
        switch(type){
            case QQ_ZONE:
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case QQ_FRIEND:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case SINA_WEIBO:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case WECHAT_FRIEND:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WECHAT_MOMENT:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            default:
                break;
        }
        // The listener is set before share() so the platform's result reaches these callbacks. On
        // success the share count is saved on a pool thread, because saveShareNum is a blocking
        // API call.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                Log.i("ssss", "onComplete");
                toast("分享成功");
                runOnBackThread(()->{
                    System.out.println(new Gson().toJson(hashMap));
                    commonApi.saveShareNum(vm);
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("ssss", "onError" + throwable);
                toast("分享异常");

            }

            @Override
            public void onCancel(Platform platform, int i) {

                Log.i("sssss", "onCancel");
            }
        });
        platform.share(shareParams);
    }

    @Override
    public <VM extends BaseVm> void like(VM vm, IBaseMvpPresenter.CallBack back) {
        // vm.getIsCollections() is the state before the toggle. For example, false means the item
        // was just added and shows "收藏成功", while true means it was removed. If collection()
        // returns false, nothing is shown and the callback is not called. The toast appears
        // whether or not a callback is given.
        runOnBackThread(()->{
            if(commonApi.collection(vm.getType(),vm.getId(), vm.getIsCollections())){
                if(!vm.getIsCollections()) {
                    if(back != null) {
                        toast("收藏成功");
                        back.callback(true,"收藏成功","COLLECTION");
                    }else{
                        toast("收藏成功");
                    }
                }else {
                    if(back != null) {
                        toast("取消收藏成功");
                        back.callback(true,"取消收藏成功","COLLECTION");
                    }else{
                        toast("取消收藏成功");
                    }
                }
            }
        });
    }


    @Override
    public  List<BannerBean> getBanner() {
        // Runs on the caller's thread. validateCommonApi is needed here because beatApi is not
        // built in attachView. A null PageInfo gives null, not an empty list.
        validateCommonApi();
        PageInfo<BannerBean> pageInfo = beatApi.getBanner();
        if(pageInfo != null) {
            return pageInfo.getData();
        }else{
            return null;
        }
    }

    @Override
    public void commentLike(Long target, String type, boolean status, IBaseMvpPresenter.CallBack back) {
        // status is the current like state. With status false the comment is liked and the
        // callback gets the tag "LIKE", and with true it gets "UNLIKE". A failed request is
        // silent.
        runOnBackThread(()->{
            if(commonApi.commentLike(type,target,status)){
                if(!status) {
                    if(back != null) {
                        back.callback(true,"点赞成功","LIKE");
                        toast("点赞成功");
                    }else{
                        toast("点赞成功");
                    }
                }else {
                    if(back != null) {
                        back.callback(true,"取消点赞成功","UNLIKE");
                        toast("取消点赞成功");
                    }else{
                        toast("取消点赞成功");
                    }
                }
            }

        });
    }

    @Override
    public <VM extends BaseVm> void click(VM vm) {
        // Fire-and-forget click count. The result is ignored and nothing is shown.
        runOnBackThread(()->{
            commonApi.click(vm.getType(),vm.getId());
        });
    }

    @Override
    public void comment(Long target, String type, Long parentId, String content, IBaseMvpPresenter.CallBack back) {
        // Unlike like and commentLike, both success and failure are reported, each with the tag
        // "COMMENT" and a toast.
        runOnBackThread(()->{
            if(commonApi.saveComment(target,type,parentId,content)){
                if(back != null) {
                    back.callback(true, "评论成功","COMMENT");
                    toast("评论成功");
                }else{
                    toast("评论成功");
                }
            }else{
                if(back != null) {
                    back.callback(false, "评论失败","COMMENT");
                    toast("评论失败");
                }else{
                    toast("评论失败");
                }
            }
        });
    }

    @Override
    public <VM extends BaseVm> void follow(VM vm, boolean isFollow, IBaseMvpPresenter.CallBack back) {
        // isFollow chooses between follow and cancelFollow for vm's author. When a callback is
        // given, it alone reports the outcome and no toast is shown. Without one, a toast shows
        // instead.
        runOnBackThread(()->{
            if(isFollow){
                if(userApi.follow(vm.getUserId())) {
                    if(back != null) {
                        back.callback(true,"关注成功", "FELLOW");
                    }else{
                        toast("关注成功");
                    }
                }else{
                    if(back != null) {
                        back.callback(false,"关注失败", "FELLOW");
                    }else{
                        toast("关注失败");
                    }
                }
            }else{
                if(userApi.cancelFollow(vm.getUserId())){
                    if(back != null) {
                        back.callback(true,"取消关注成功","CANCEL_FELLOW");
                    }else{
                        toast("取消关注成功");
                    }
                }else{
                    if(back != null) {
                        back.callback(false,"取消关注失败","CANCEL_FELLOW");
                    }else{
                        toast("取消关注失败");
                    }
                }
            }
        });
    }

    @Override
    public <VM extends BaseVm> void deleteHistory(VM vm) {
        // Uses the same type and id pair as click and like, and shows a toast for either outcome.
        runOnBackThread(()->{
            if(commonApi.deleteHistory(vm.getType(), vm.getId())){
                toast("删除播放历史成功");
            }else{
                toast("删除播放历史失败");
            }
        });
    }


    /**
     * 分页加载数据
     * @param pageIndex 页索引
     * @param isRefresh 是否下拉刷新
     * */
    public void loadData(int pageIndex, boolean isRefresh) {
        // getCategoryId is read on the pool thread for every call, so changing the category reuses
        // the same loader with a new id. pageData blocks until the page is loaded, and only then
        // is the loader's accumulated data posted to the view on the UI thread.
        this.ifViewAttached(view ->{
            runOnBackThread(()->{
                Long categoryId = view.getCategoryId();

                if(basePageLoader == null) {
                    basePageLoader = createPageLoader(view,categoryId);
                }else{
                    basePageLoader.setCategoryId(categoryId);
                }


                basePageLoader.pageData(pageIndex, isRefresh);
                runOnUiThread(()->{
                    view.setData(basePageLoader.getPageInfo().getData());
                });
            });
        });
    }

    /**
     * 关键词查询
     * */
    public void loadData(int pageIndex, String keyWord, boolean isRefresh) {
        this.ifViewAttached(view ->{
            runOnBackThread(()->{
                Long categoryId = view.getCategoryId();

                if(basePageLoader == null) {
                    basePageLoader = createPageLoader(view,categoryId);
                }else{
                    basePageLoader.setCategoryId(categoryId);
                }

                // An empty or null keyword leaves the previous keyword on the loader. For example,
                // a search for "a" followed by a call with "" still filters by "a".
                if(!TextUtils.isEmpty(keyWord)) {
                    basePageLoader.setKeyWord(keyWord);
                }

                basePageLoader.pageData(pageIndex, isRefresh);
                runOnUiThread(()->{
                    view.setData(basePageLoader.getPageInfo().getData());
                });
            });
        });
    }

    @Override
    public void loadTopLabelData(int type) {
        // The int type is turned into a CategoryType before the request. The result is handed to
        // initTopLabel through the view-receiving runOnUiThread variant.
        runOnBackThread(() -> {
            validateCommonApi();
            if(commonApi != null) {
                List categories = commonApi.categories(CategoryType.valueOfCode(type));
                runOnUiThread(view ->{
                    view.initTopLabel(categories);
                });
            }

        });
    }

    @Override
    public void setMsgNotify(String status) {
        toast("设置成功");
    }

    @Override
    public void setIsFlow(boolean isFlow) {
        toast("设置成功");
    }

    @Override
    public boolean cleanCache() {
        // Wipes the whole SQLite cache that the detail getters read from, and reports true in
        // every case.
        SQLiteCacheManager.getInstance().deleteAll();
        return true;
    }

    @Override
    public boolean feedback(String content) {

        // Runs the feedback request on the caller's thread.
        return userApi.addFeedBack(content);
    }

    public List<SkillTag> listSkillTags() {
        return commonApi.listSkillTags();
    }


    @Override
    public void showLoading(String msg) {
        this.ifViewAttached(view->{
            view.showLoading(msg);
        });
    }

    @Override
    public void closeLoading(String msg) {
        this.ifViewAttached(view->{
            view.closeLoading(msg);
        });
    }

    /**
     * Goes through runOnUiThread, so pool threads can call it directly. The toast is shown only
     * through an attached view.
     */
    @Override
    public void toast(String msg) {
        this.runOnUiThread(()->{
            ToastUtil.toast(msg);
        });
    }

    /**
     * Every background task of this presenter goes through here, so all of them share the five
     * pool threads.
     */
    @Override
    public void runOnBackThread(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    @Override
    public void destroy() {
        super.destroy();
        ((ThreadPoolExecutor) mThreadPool).setCorePoolSize(0);
    }

    /**
     * Hands the runnable to the attached view, which decides how to post it to its UI thread.
     */
    public void runOnUiThread(Runnable runnable){
        this.ifViewAttached(view->{
            view.runOnUiThread(runnable);
        });
    }

    /**
     * The view given by ifViewAttached is the one passed to run, so the callback and the posting
     * use the same view.
     */
    public void runOnUiThread(BaseMvpPresenter.RunnableWithView<V> run){
        this.ifViewAttached(thisView->{
            thisView.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    run.run(thisView);
                }
            });
        });
    }

    /**
     * 开始聊天
     * */
    @Override
    public void startChat(User user) {
        // The chat token is fetched on a pool thread. If there is no token, nothing happens and
        // nothing is shown. On a successful connect, a private chat opens with the target id
        // turned into a string, plus the nickname and avatar.
        runOnBackThread(() ->{
            RongToken rt = commonApi.getRongToken();
            if(rt != null) {
                RongIM.connect(rt.getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Log.e("TAG", "参数错误");
                        toast("token1参数报错");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("TAG", "成功");
                        ifViewAttached(view -> {
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(view.getContext(), "" + user.getId(), user.getNickName(), user.getAvatar());
                            }

                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("TAG", "失败");
                        toast("" + errorCode.getValue());
                    }
                });
            }
        });
    }

    /**
     * 获取帖子详情
     * */
    @Override
    public Article getArticle(Long id) {
        validateCommonApi();
        // The cache is keyed by id and the type string "post", the same string toDetailActivity
        // switches on. On a miss, the article is fetched from the API and inserted into the cache.
        Article article =  SQLiteCacheManager.getInstance().get(Article.class, id, "post");
        if(article != null){
            return article;
        }else{
            article = articleApi.getArticle(id);
            SQLiteCacheManager.getInstance().insert(article);
        }
        return article;
    }

    @Override
    public Music getMusic(Long id) {
        validateCommonApi();
        Music music = SQLiteCacheManager.getInstance().get(Music.class, id, "music");
        // A cached music entry counts as complete only when its category is not blank. Any other
        // entry falls through to a fresh API fetch.
        if(music != null && !StringUtils.isBlank(music.getCategory())){
            return  music;
        }else{
            music = musicApi.getMusic(id);
        }
        return music;
    }

    @Override
    public Beat getBeat(Long id) {
        validateCommonApi();
        Beat beat = SQLiteCacheManager.getInstance().get(Beat.class, id, "beat");
        // A cached beat is used only when both userId and category are set. Otherwise it is
        // fetched again and written back with insert.
        if(beat != null && beat.getUserId() != null && !StringUtils.isBlank(beat.getCategory())){
            return  beat;
        }else{
            beat = beatApi.getBeat(id);
            SQLiteCacheManager.getInstance().insert(beat);
        }
        return beat;
    }


    @Override
    public Video getVideo(Long id) {
        validateCommonApi();
        // Videos are cached under the type string "perform", which matches the "perform" case in
        // toDetailActivity.
        Video v = SQLiteCacheManager.getInstance().get(Video.class, id, "perform");
        if(v != null){
            return  v;
        }else{
            v = videoApi.getVideo(id);
            SQLiteCacheManager.getInstance().insert(v);
        }
        return v;
    }

    /**
     * 跳转到详情页
     * */
    @Override
    public synchronized void toDetailActivity(Long id, String type, HashMap params){
        // synchronized only covers handing the work to the view's background thread, because the
        // lookups and the navigation run later, outside the lock. The detail getters called below
        // do blocking cache or API reads, which is why they run off the UI thread.
        this.ifViewAttached(view -> {
            view.runOnBackThread(()->{
                Intent intent = new Intent();
                // extParams is attached for every type, before the switch picks the target screen.
                intent.putExtra("extParams",params);
                switch (type){
                    case "post":
                        intent.setClass(view.getContext(), ArticleActivity.class);
                        Article article = getArticle(id);
                        intent.putExtra("article", article);
                        // The Intent already holds the null extra, but returning here skips
                        // navigation, and the view shows a not-found toast. The music, video and
                        // beat cases follow the same pattern.
                        if(article == null){
                            view.toast("文章不存在");
                            return;
                        }
                        break;
                    case "music":
                        intent.setClass(view.getContext(), MusicActivity.class);
                        Music music = getMusic(id);
                        intent.putExtra("music",music);
                        if(music == null){
                            view.toast("音乐不存在");
                            return;
                        }
                        break;
                    case "perform":
                        intent.setClass(view.getContext(), VideoActivity.class);
                        Video video = getVideo(id);
                        intent.putExtra("video", video);
                        if(video == null){
                            view.toast("视频不存在");
                            return;
                        }
                        break;
                    case "user":
                        intent.setClass(view.getContext(), UserDetailActivity.class);
                        // Only the id is passed for users, with no lookup and no not-found check.
                        intent.putExtra("userId", id);

                        break;
                    case "beat":
                        intent.setClass(view.getContext(), BeatActivity.class);
                        Beat beat = getBeat(id);
                        intent.putExtra("beat", beat);
                        if(beat == null){
                            view.toast("beat不存在");
                            return;
                        }
                        break;
                    // An unknown type leaves the Intent with no target class.
                    default:
                        break;
                }


                // The activity is started on the UI thread, and any exception is printed and
                // swallowed, so a failed navigation does not reach the caller.
                view.runOnUiThread(()->{
                    try {
                        view.getContext().startActivity(intent);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                });
            });
        });
    }

    /**
     * 已读消息
     * */
    @Override
    public void readMsg(Long id, IBaseMvpPresenter.CallBack back) {
        // Called on the caller's thread so messageApi exists before the background task reads it.
        // The outcome is reported only through the callback, with the tag "READMSG", and no toast.
        validateCommonApi();
        this.ifViewAttached(view -> {
            view.runOnBackThread(()->{
                if(messageApi.readMsg(id)){
                    if(back != null){
                        back.callback(true, "已读成功", "READMSG");
                    }
                }else{
                    if(back != null){
                        back.callback(false, "已读失败", "READMSG");
                    }
                }
            });
        });
    }


    @Override
    public boolean logout() {
        // Runs the logout request on the caller's thread and returns its result directly.
        return userApi.logout();
    }

    @Override
    public Version init(){
        // Sends the client version as "android-" plus the package version name. For example,
        // version name "1.0" gives "android-1.0".
        return commonApi.init("android-"+ PackageUtils.getVersionName(Application.getContext()));
    }

    @Override
    public Certification getCertification(){
        // A new BindWXModel is built from the application context on every call, so this works
        // without an attached view.
        return new BindWXModel(Application.getContext()).getUserinfoByToken();
    }
}
