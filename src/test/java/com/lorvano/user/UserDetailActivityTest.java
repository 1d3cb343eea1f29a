/*
 * Robolectric test that signs in, opens the user detail screen for user 2, then checks its profile
 * text, brief line, content tabs, follow button, message button and tab rebuilding in turn on one
 * activity.
 */
package com.lorvano.user;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;

import com.lorvano.common.model.model.Category;
import com.lorvano.common.widget.button.TopScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.Period;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserDetailActivityTest extends AppTestBase {

    @Test
    public void userPageShowsProfileWorkTabsAndFollows() {
        signIn("13800000003");
        Intent intent = new Intent(app(), UserDetailActivity.class);
        intent.putExtra("userId", 2L);
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(a).contains("BeatMaker K") && texts(a).contains("Beat 日记"));
        String t = texts(a);
        assertTrue(t, t.contains("编曲") && t.contains("混音") && t.contains("制作人") && t.contains("K Beats") && t.contains("每天一首 beat。"));
        String brief = ((TextView) a.findViewById(R.id.txt_brief)).getText().toString();
        // Age is computed from the birth date at run time so the expectation stays current; a run
        // on 14 August gives one year fewer than a run on 15 August.
        assertEquals("男," + Period.between(LocalDate.of(1992, 8, 15), LocalDate.now()).getYears() + ",深圳市", brief);
        assertTrue(t, t.contains("音乐") && t.contains("伴奏") && t.contains("视频") && t.contains("文章"));

        // The tab buttons sit in the scroll view's first child, and this same container is checked
        // again after the categories change.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.top_scroll)).getChildAt(0);
        // the nav's kind with no page gets no tab
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        waitFor(() -> texts(a).contains("音乐节返场"));

        tapFollowTwice(a.findViewById(R.id.btn_fellow), 2, false);

        a.findViewById(R.id.btn_send_sms).performClick();
        waitForToast("暂未开放");

        // a refreshed category list replaces the tabs
        ((TopScrollView) a.findViewById(R.id.top_scroll)).setCategories(Collections.singletonList(new Category()), null);
        // The held container now has one child, so setCategories rebuilt the tabs in place.
        assertEquals(1, tabs.getChildCount());
    }
}
