/*
 * Small replacement, written for this app, for the com.youth.banner library, which no registry
 * serves: the click on a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the clicked image in the list given to the banner
     */
    void OnBannerClick(int position);
}
