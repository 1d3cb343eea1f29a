package com.lorvano.common.widget.music;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page has left the screen; isNext is true when the list was moving towards later pages.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A swipe settled on another page; isNext is true when it is after the previous one, isBottom
     * when it is the last page.
     */
    void onPageSelected(int position, boolean isNext, boolean isBottom);
}
