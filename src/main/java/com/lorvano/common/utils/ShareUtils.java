/*
 * Builds webpage share parameters for the share SDK from a view model. The model's type string
 * chooses the path segment of the detail link and the model class that supplies title, text, cover
 * image and id. Four types are handled. Any other type returns params with only the share type and
 * site fields set.
 */
package com.lorvano.common.utils;

import cn.sharesdk.framework.Platform;

import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.Video;

public class ShareUtils {


    public static String getUrl(String type, Long id) {
        // Fills the two placeholders with replaceAll, so "$" or "\" in the type would be treated
        // as regex replacement syntax. For example, getUrl("show", 42L) puts "show" and "42" in
        // place; a null id becomes "null".
        return "https://www.sharesite.example/#/{type}/detail?id={id}".replaceAll("\\{type\\}", type).replaceAll("\\{id\\}", "" + id);
    }


    public static <VM extends BaseVm> Platform.ShareParams getParams(VM vm) {
        Platform.ShareParams sp = new Platform.ShareParams();
        String type = vm.getType();
        String subType = "";
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case "posts":
                subType = "article";
                break;
            case "beat":
                subType = "beat";
                break;
            case "music":
                subType = "music";
                break;
            case "performs":
                // The "performs" type links under the "show" path.
                subType = "show";
                break;
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setSite("LORVANO");
        sp.setSiteUrl("https://www.sharesite.example");



        switch (type) {
            case "posts": {
                // The cast depends on getType matching the concrete class; a mismatch throws
                // ClassCastException.
                Article temp = (Article) vm;
                sp.setTitle(temp.getArticleTitle());
                sp.setText(temp.getArticleTitle());
                sp.setImageUrl(temp.getArticleCover());
                sp.setUrl(getUrl(subType, temp.getId()));
                sp.setTitleUrl(getUrl(subType, temp.getId()));
                break;
            }
            case "beat": {
                Beat temp = (Beat) vm;
                sp.setTitle(temp.getTitle());
                sp.setText(temp.getBeatName());
                sp.setImageUrl(temp.getCover());
                sp.setUrl(getUrl(subType, temp.getId()));
                sp.setTitleUrl(getUrl(subType, temp.getId()));
                break;
            }
            case "music": {
                Music temp = (Music) vm;
                sp.setTitle(temp.getTitle());
                sp.setText(temp.getMusicTitle());
                sp.setImageUrl(temp.getMusicsCover());
                sp.setUrl(getUrl(subType, temp.getId()));
                sp.setTitleUrl(getUrl(subType, temp.getId()));
                break;
            }
            case "performs": {
                Video temp = (Video) vm;
                sp.setTitle(temp.getVideoTitle());
                sp.setText(temp.getVideoTitle());
                sp.setImageUrl(temp.getVideoCover());
                sp.setUrl(getUrl(subType, temp.getId()));
                sp.setTitleUrl(getUrl(subType, temp.getId()));
                break;
            }
        }

        return sp;
    }
}
