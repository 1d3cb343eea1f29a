package com.lorvano.common.base;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.lorvano.bean.BannerBean;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.SkillTag;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.model.Version;
import com.lorvano.common.model.model.Video;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：相关操作
 */

public interface IBaseMvpPresenter<V extends IBaseMvpView> extends MvpPresenter<V> {
    /**
     * success reports the outcome, message is text meant for the user, and result carries any
     * response payload as a string.
     */
    interface CallBack {
        void callback(boolean success, String message, String result);
    }

    /**
     * 消息免打扰
     *
     * @param id
     */
    void setMsgNotify(String id);

    /**
     * 清除缓存
     */
    boolean cleanCache();

    /**
     * 初始化
     */
    Version init();

    /**
     * 处理点击事件
     */
    <VM extends BaseVm> void click(VM vm);

    /**
     * 关闭LOADING
     *
     * @param message
     */
    void closeLoading(String message);

    /**
     * 开启LOADING
     *
     * @param message
     */
    void showLoading(String message);

    /**
     * 提示
     *
     * @param message
     */
    void toast(String message);

    /**
     * 获取案例
     *
     * @param id
     * @return
     */
    Video getVideo(Long id);

    /**
     * 获取节奏
     *
     * @param id
     * @return
     */
    Beat getBeat(Long id);

    /**
     * 获取案例
     *
     * @param id
     * @return
     */
    Article getArticle(Long id);
    /**
     * 获取案例
     *
     * @param id
     * @return
     */
    Music getMusic(Long id);

    /**
     * Banner entries are returned as BannerBean items, not as view models.
     */
    List<BannerBean> getBanner();

    /**
     * 发布反馈
     *
     * @param content
     */
    boolean feedback(String content);

    <VM extends BaseVm> void deleteHistory(VM model);
    <VM extends BaseVm> void like(VM vm, CallBack callBack);

    /**
     * 关注 取关
     *
     * @param vm
     * @param isFollow
     */
    <VM extends BaseVm> void follow(VM vm, boolean isFollow, CallBack callBack);

    /**
     * 评论
     *
     * @param productId
     * @param type
     * @param parentId
     * @param content
     * @param callBack
     */
    void comment(Long productId, String type, Long parentId, String content, CallBack callBack);

    /**
     * 启动跳转到聊天室界面
     *
     * @param u
     */
    void startChat(User u);


    /**
     * 评论Like
     *
     * @param commentId
     * @param type
     * @param isLiked
     * @param callBack
     */
    void commentLike(Long commentId, String type, boolean isLiked, CallBack callBack);

    /**
     * 标记消息已读
     *
     * @param recordId
     * @param callBack
     */
    void readMsg(Long recordId, CallBack callBack);

    /**
     * 设置是否需要流量提示
     *
     * @param isFlow
     */
    void setIsFlow(boolean isFlow);

    /**
     * 分享
     *
     * @param vm
     * @param shareEnum
     * @param <VM>
     */
    <VM extends BaseVm> void share(VM vm, ShareEnum shareEnum);

    /**
     * 跳转页面
     *
     * @param type
     */
    void toDetailActivity(Long id, String type, HashMap paramMap);

    /**
     * 认证
     *
     * @return
     */
    Certification getCertification();

    /**
     * 后台运行
     *
     * @param runnable
     */
    void runOnBackThread(Runnable runnable);

    /**
     * 注销登录
     *
     * @return
     */
    boolean logout();

    /**
     * 标签技能
     * @return
     */
    List<SkillTag> listSkillTags();
}
