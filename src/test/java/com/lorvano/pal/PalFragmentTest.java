/*
 * Checks the community tab's three pages (articles, videos, music), their category strips, the
 * header styling of the selected page and the search button. texts gathers every text under a
 * view, page finds the view of a page fragment nested inside PalFragment, and pal returns
 * PalFragment's own view; the music tests reuse texts and page. Both finders return null before
 * the fragments exist, so callers wait on them.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.aka.PlayHistoryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PalFragmentTest extends AppTestBase {

    /**
     * collectTexts comes from the base class; the builder gathers the texts of the whole tree so a
     * test can search one string.
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collectTexts(v, out);
        return out.toString();
    }

    /** The view of the community tab's page of the given class. */
    static View page(MainActivity main, Class<?> type) {
        // Searches one level down only: the activity's fragments, then the children of
        // PalFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PalFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return c.getView();
                    }
                }
            }
        }
        // Null until the tab has been opened and the child page added.
        return null;
    }

    static View pal(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PalFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void communityTabShowsArticlesVideosAndMusicByCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        waitFor(() -> page(main, PalArticleFragment.class) != null && texts(page(main, PalArticleFragment.class)).contains("本周新歌推荐"));
        View articles = page(main, PalArticleFragment.class);
        String t = texts(articles);
        // The article strip lists article categories only; "Trap" must not be among them.
        assertTrue(t, t.contains("全部") && t.contains("教程") && t.contains("资讯") && !t.contains("Trap"));
        RadioGroup strip = (RadioGroup) ((ViewGroup) articles.findViewById(R.id.top_scroll)).getChildAt(0);
        // The second category swaps the list: the first list's "本周新歌推荐" must be gone.
        strip.getChildAt(1).performClick();
        waitFor(() -> texts(articles).contains("808 低音怎么调") && !texts(articles).contains("本周新歌推荐"));

        TextView article = main.findViewById(R.id.txt_label), video = main.findViewById(R.id.txt_video), music = main.findViewById(R.id.txt_music);
        video.performClick();
        waitFor(() -> texts(page(main, PalVideoFragment.class)).contains("音乐节返场"));
        assertTrue(texts(page(main, PalVideoFragment.class)).contains("Freestyle"));
        // The selected title is drawn larger and in another color than an unselected one.
        assertTrue(video.getTextSize() > article.getTextSize());
        // Each page has its own right-hand header button; only the video one shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_r_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_r_article).getVisibility());
        assertFalse(article.getCurrentTextColor() == video.getCurrentTextColor());

        music.performClick();
        waitFor(() -> texts(page(main, LorvaNoFragment.class)).contains("老地方"));
        assertTrue(texts(page(main, LorvaNoFragment.class)).contains("流行"));
        assertEquals(View.VISIBLE, pal(main).findViewById(R.id.btn_search).getVisibility());
        // With music selected, its title color matches the article title's.
        assertEquals(article.getCurrentTextColor(), music.getCurrentTextColor());
        pal(main).findViewById(R.id.btn_search).performClick();
        // The search button opens PlayHistoryListActivity.
        Intent next = waitForStarted(main);
        assertEquals(PlayHistoryListActivity.class.getName(), next.getComponent().getClassName());
    }
}
