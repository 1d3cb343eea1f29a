package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a list response stands: the page it returned, the page size and the totals. It travels
 * in the player's extra parameters, hence Serializable.
 */
public class Pagination implements Serializable {

    @SerializedName("current_page")
    private Long currentPage;

    @SerializedName("per_page")
    private Long perPage;

    @SerializedName("total_pages")
    private Long totalPages;

    private Long total;

    private Long count;

    /**
     * An int, as the screens pass it on as the page argument of pageData.
     */
    public int getCurrentPage() {
        return currentPage.intValue();
    }

    public void setCurrentPage(Long currentPage) {
        this.currentPage = currentPage;
    }

    public Long getPerPage() {
        return perPage;
    }

    public void setPerPage(Long perPage) {
        this.perPage = perPage;
    }

    public Long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Long totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
