package com.lorvano.common.base;

/**
 * A presenter for list screens that show loading, content and error states, with paged data and
 * top category labels.
 */
public interface IBaseLceMvpPresenter<VM extends BaseVm, V extends IBaseLceMvpView<VM>>  extends IBaseMvpPresenter<V> {
    /**
     * 创建分页加载器
     * @param mvpView
     * @param categoryId
     * @return
     */
    BasePageLoader<VM> createPageLoader(IBaseLceMvpView mvpView, Long categoryId);

    /**
     * Returns the loader made by createPageLoader. Before that has been called, the result depends
     * on the implementation.
     */
    BasePageLoader<VM> getPageLoader();
    /**
     * 加载顶部检索控制标签
     * @param type
     */
    void loadTopLabelData(int type);
    /**
     * 加载分页信息
     * @param page
     * @param pull
     */
    void loadData(int page, boolean pull);
    /**
     * 加载分页信息
     * @param page
     * @param kw
     * @param pull
     */
    void loadData(int page, String kw, boolean pull);


}
