/*
 * Keeps one growing PageInfo for a list screen and decides, on each pageData call, whether to
 * reload page 1, fetch the next page or stop. Subclasses implement loadData, reading nextPage(),
 * perPage(), categoryId, userId and keyWord to build the request. pageData then merges the
 * returned page into the shared pageInfo and adopts its meta, so the server's page totals drive
 * the next decision. pageData and setPagination synchronize on the loader.
 */
package com.lorvano.common.base;

import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Pagination;

/**
 * 分页加载器，子类实现该类去实现对应的加载逻辑
 */
public abstract class BasePageLoader<VM extends BaseVm> {


    /**
     * 分页
     */
    protected final PageInfo pageInfo = new PageInfo();
    protected final IBaseMvpView iBaseMvpView;
    /**
     * 下一页的页号
     */
    protected volatile long nextPage;
    /**
     * 分类ID
     */
    protected Long categoryId;
    /**
     * 用户Id
     */
    protected Long userId;
    /**
     * 关键字
     */
    protected String keyWord;

    public BasePageLoader(IBaseMvpView iBaseMvpView, Long categoryId) {
        this.iBaseMvpView = iBaseMvpView;
        this.categoryId = categoryId;
        // Starts at page 1 of 1. A non-refresh call before any load therefore computes nextPage 2
        // > 1 and returns without loading, unless the data list exists and is empty, which forces
        // a refresh.
        pageInfo.getMeta().getPagination().setCurrentPage(1L);
        pageInfo.getMeta().getPagination().setPerPage(this.getPerPage());
        pageInfo.getMeta().getPagination().setTotalPages(1L);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;

    }

    public Long getUserId() {
        return userId;
    }

    /**
     * 每页的数量，默认20
     */
    protected Long getPerPage() {
        return 20L;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 查询分页信息
     */
    public PageInfo getPageInfo() {
        return this.pageInfo;
    }

    /**
     * 获取分页信息
     */
    public Pagination pagination() {
        return pageInfo.getMeta().getPagination();
    }

    /**
     * 分页获取数据
     *
     * @param page    未使用
     * @param refresh 是否要刷新数据，如果传入false，
     *                如果当前页超过最大，则表明不需要再去加载下一页了，
     *                直接返回
     */
    public synchronized PageInfo<VM> pageData(int page, boolean refresh) {
        // Example: with currentPage 3, a non-refresh call gives nextPage 4. An existing but empty
        // list always restarts at page 1 as a refresh.
        nextPage = refresh ? 1 : (pageInfo.getMeta().getPagination().getCurrentPage() + 1);
        if (pageInfo.getData() != null && pageInfo.getData().size() == 0) {
            nextPage = 1;
            refresh = true;
        }
        // Past the last page, a next-page call returns the existing data unchanged and loadData is
        // not called; a refresh always loads page 1.
        if (!refresh && nextPage > (pagination().getTotalPages())) {
            return this.pageInfo;
        }

        // nextPage is assigned before this call so that loadData can read it through nextPage().
        PageInfo pageInfo = loadData(refresh);

        if (pageInfo == null) {
            // A null result on refresh resets to an empty page 1 of 1; on a next-page load, the
            // data already held is kept.
            if (refresh) {
                this.pageInfo.getData().clear();
                this.pageInfo.getMeta().getPagination().setCurrentPage(1L);
                this.pageInfo.getMeta().getPagination().setPerPage(this.getPerPage());
                this.pageInfo.getMeta().getPagination().setTotalPages(1L);
            }

            return this.pageInfo;
        }
        // Meta from the loaded page replaces the current page and totals. Next-page data is
        // appended, and refresh data replaces the list.
        this.pageInfo.setMeta(pageInfo.getMeta());
        if (!refresh) {
            this.pageInfo.getData().addAll(pageInfo.getData());
        } else {
            this.pageInfo.setData(pageInfo.getData());
        }
        return this.pageInfo;
    }

    /**
     * 加载数据
     *
     * @param refresh 是否刷新
     * @return 返回null表示没有加载到数据，刷新时会清空当前数据
     */
    public abstract PageInfo loadData(boolean refresh);

    /**
     * 获取每页的记录数
     */
    protected Long perPage() {
        return pagination().getPerPage();
    }

    /**
     * 下一页的页号
     */
    protected Long nextPage() {
        return nextPage;
    }

    public synchronized void setPagination(Pagination pagination) {
        // Ignored when pageInfo has no meta.
        if (pageInfo.getMeta() != null) {
            pageInfo.getMeta().setPagination(pagination);
        }
    }
}
