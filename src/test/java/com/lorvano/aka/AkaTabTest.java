/*
 * Runs the "me" tab (AkaFragment) inside MainActivity for a seeded user. It waits for the loaded
 * data, checks the name, id and the three counts, then taps every link and checks which screen or
 * intent each one starts. A second test checks that an account without certification is sent to
 * PurchaserActivity when it taps the identification row.
 */
package com.lorvano.aka;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.vo.UserRelate;
import com.lorvano.home.AkaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AkaTabTest extends AppTestBase {

    private MainActivity main;

    /**
     * Signs in before building MainActivity so its fragments see the stored user. It then searches
     * the support fragments for the tab and fails when none is an AkaFragment.
     */
    private AkaFragment openTab(String mobile) {
        signIn(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AkaFragment) {
                return (AkaFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    private String click(AkaFragment tab, int id) {
        tab.getView().findViewById(id).performClick();
        Intent next = waitForStarted(main);
        // An intent with no component is implicit, like the dial intent, so it is described by
        // action and data, e.g. "android.intent.action.DIAL tel:00000000000". An explicit intent
        // is described by its short class name, e.g. ".aka.SettingActivity".
        return next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getShortClassName();
    }

    private String text(AkaFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredUserAndOpensEveryLink() {
        AkaFragment tab = openTab("13800000001");
        // Waiting for the certification label first lets the asynchronous load finish before the
        // fields below are read.
        waitFor(() -> "已认证".equals(text(tab, R.id.txt_tip_identification)));
        assertEquals("Lil Lorvano 13800000001 2 1 1", text(tab, R.id.txt_username) + " " + text(tab, R.id.txt_id) + " "
                + text(tab, R.id.txt_fans) + " " + text(tab, R.id.txt_follow) + " " + text(tab, R.id.txt_visitor));
        assertEquals(".aka.OrderCenterActivity", click(tab, R.id.btn_order));
        assertEquals(".aka.MineActivity", click(tab, R.id.img_head_container));
        assertEquals(".aka.PlayHistoryListActivity", click(tab, R.id.btn_play_history));
        assertEquals(".aka.RedHeartListActivity", click(tab, R.id.btn_red_heart));
        assertEquals(".aka.SettingActivity", click(tab, R.id.btn_setting));
        assertEquals(".aka.MyOpusListActivity", click(tab, R.id.lay_opus));
        assertEquals(".aka.MyPurchaseActivity", click(tab, R.id.lay_purchase));
        assertEquals(".aka.IncomeActivity", click(tab, R.id.lay_cash));
        assertEquals(Intent.ACTION_DIAL + " tel:00000000000", click(tab, R.id.lay_attendant));
        // Each pair holds the view to tap and the relation type the started list must carry in
        // USER_RELATE_TYPE. A read of -1 means the extra was missing.
        int[][] relate = {{R.id.txt_fans, (int) UserRelate.TYPE_FANS}, {R.id.tv_0, (int) UserRelate.TYPE_FOLLOW}, {R.id.txt_visitor_msg, (int) UserRelate.TYPE_VISITOR}};
        for (int[] r : relate) {
            tab.getView().findViewById(r[0]).performClick();
            assertEquals(r[1], waitForStarted(main).getLongExtra("USER_RELATE_TYPE", -1));
        }
        // For a certified user this row only shows a toast and starts no screen.
        tab.getView().findViewById(R.id.lay_identification).performClick();
        waitForToast("您已实名认证了");
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void uncertifiedUserIsSentToCertification() {
        AkaFragment tab = openTab("13800000003");
        waitFor(() -> "MC Rain".equals(text(tab, R.id.txt_username)));
        assertEquals(".purchaser.PurchaserActivity", click(tab, R.id.lay_identification));
    }
}
