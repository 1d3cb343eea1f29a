/*
 * Tests the income screen, its withdrawal form, the withdrawal records list and the WeChat binding
 * flow against the test server. Each test signs in as a seeded account whose state fits the case:
 * uncertified, without WeChat, with withdrawals, or with many records. The income helper signs in,
 * opens the screen and waits until the WeChat line and the total-withdrawn label are filled, so no
 * check reads a half-loaded screen. Taps go through click, which moves the shadow clock ahead of
 * the double-click guard and drains the main looper. The guard's time is reset before every test,
 * so no tap is swallowed because of a tap in the test before.
 */
package com.lorvano.aka.income;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.aka.BindWXActivity;
import com.lorvano.aka.InComeListActivity;
import com.lorvano.aka.IncomeActivity;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.purchaser.PurchaseTest;
import com.lorvano.purchaser.PurchaserActivity;
import com.lorvano.utils.ClickUtil;
import com.lorvano.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomeTest extends AppTestBase {

    private static IncomeActivity income(String mobile) {
        signIn(mobile);
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, new Intent(app(), IncomeActivity.class)).setup().get();
        waitFor(() -> ((TextView) income.findViewById(R.id.txt_wx_id)).length() > 0 && texts(income).contains("累计提现"));
        return income;
    }

    /** The clock starts anew in each test: the double-click guard forgets the last test's taps. */
    @Before
    public void forgetLastClick() throws Exception {
        // Reflection reaches the guard's field. set takes null as its target because the field is
        // static, so this one write affects every screen that uses the guard.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1L);
    }

    /** A tap, past the double-click guard of the screens' jumps. */
    private static void click(Activity a, int id) {
        // One second of shadow clock per tap keeps consecutive taps apart in the time the guard
        // compares. The looper is then idled so work posted by the click has run before the caller
        // checks anything.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeShowsTheFiguresTheWeChatNameAndTheRules() {
        IncomeActivity income = income("13800000001");
        // 300 seeded plus a 29.9 sale, less 50 withdrawn
        assertEquals("279.90", text(income, R.id.txt_income));
        assertEquals("0.00元提现中", text(income, R.id.txt_income_cashing));
        assertEquals("累计提现(元)：50.00", text(income, R.id.txt_income_cashed));
        assertEquals("微信ID：Lil的微信", text(income, R.id.txt_wx_id));
        click(income, R.id.txt_cash_rule);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ikonw).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawalIsCheckedInOrderThenApplied() {
        IncomeActivity uncertified = income("13800000003");
        // The amount is left empty and the certification toast still comes, so that check runs
        // before the amount is looked at.
        click(uncertified, R.id.btn_cash);
        waitForToast("请先进行实名认证");
        // a tap before the income answers sends nothing
        synchronized (server) {
            // This screen is built without the income helper and is not waited on, so the tick and
            // the tap land before its data is in.
            IncomeActivity early = Robolectric.buildActivity(IncomeActivity.class).setup().get();
            ((EditText) early.findViewById(R.id.ed_cash_amount)).setText("10");
            click(early, R.id.ck_tip);
            click(early, R.id.btn_cash);
        }

        IncomeActivity income = income("13800000002");
        // Each pair is the amount typed and the toast expected, in the order the screen applies
        // its checks. The last two show a first withdrawal of 10 going through and a second one
        // being refused while the first is pending.
        String[][] steps = {{"10", "请先勾选《用户提现协议》"}, {"", "请输入正确的提现金额"}, {".", "请输入正确的提现金额"}, {"0", "请输入正确的提现金额"},
                {"5", "提现金额需大于10元"}, {"100000", "输入金额超过账户余额"}, {"10", "提现成功"}, {"10", "您有未审核的体现申请"}};
        for (int i = 0; i < steps.length; i++) {
            // The agreement box is ticked only after step 0, so that step alone meets the unticked
            // box. Every later step gets past it to the amount checks.
            if (i == 1) {
                click(income, R.id.ck_tip);
            }
            // Three steps in a row expect the same message. Clearing the toasts already shown
            // makes each wait match the toast raised by its own tap.
            ShadowToast.reset();
            ((EditText) income.findViewById(R.id.ed_cash_amount)).setText(steps[i][0]);
            click(income, R.id.btn_cash);
            waitForToast(steps[i][1]);
        }
    }

    @Test
    public void recordsListTheWithdrawals() {
        IncomeActivity income = income("13800000001");
        // The tap only asks for the records screen, and Robolectric does not launch it. The test
        // therefore waits for the started intent and builds the screen from it.
        click(income, R.id.txt_btn_cash_record);
        Intent next = waitForStarted(income);
        InComeListActivity records = Robolectric.buildActivity(InComeListActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && texts(records).contains("已提现"));
        assertTrue(texts(records), texts(records).contains("50.00"));
        assertEquals("2024-03-06 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // 21 records: a failed reload stops its spinner; a failed second page comes on a tap of its footer
        signIn("13800000004");
        InComeListActivity many = Robolectric.buildActivity(InComeListActivity.class).setup().get();
        RecyclerView rows = many.findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // An invalid token makes the reload fail. Signing in again before the footer tap gives the
        // retry a working session.
        SharedPreferencesUtil.getInstance().saveToken("expired");
        many.onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) many.findViewById(R.id.contentView)).isRefreshing());
        rows.scrollToPosition(20);
        waitFor(() -> texts(many).contains("加载失败，请点我重试"));
        signIn("13800000004");
        // Position 20 holds the footer showing the failure message. Tapping it retries the second
        // page, and the item count grows by one.
        rows.findViewHolderForAdapterPosition(20).itemView.performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 22);
    }

    @Test
    public void bindingWeChatTakesWeChatsAnswerAndReturnsToIncome() throws Exception {
        IncomeActivity uncertified = income("13800000003");
        click(uncertified, R.id.lay_wx);
        assertEquals(PurchaserActivity.class.getName(), nextStarted(uncertified).getComponent().getClassName());

        IncomeActivity income = income("13800000002");
        assertEquals("请绑定微信", text(income, R.id.txt_wx_id));
        click(income, R.id.lay_wx);
        Intent bindIntent = waitForStarted(income);
        BindWXActivity bind = Robolectric.buildActivity(BindWXActivity.class, bindIntent).setup().get();
        click(bind, R.id.tv_wei_name);
        waitForToast("未安装微信，请先安装微信");

        PurchaseTest.installWeChat();
        click(bind, R.id.tv_wei_name);
        // The answer is built by hand in the SDK's response type. Its first state is one the app
        // did not send.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-k";
        resp.state = "123";
        // an answer without the state this app sent asks WeChat for nothing
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waiting for no running calls first means any call counted inside the lock can only have
        // come from this answer.
        waitFor(() -> calls.runningCallsCount() == 0);
        synchronized (server) {
            Robolectric.buildActivity(WXEntryActivity.class, PurchaseTest.weChatAnswer(WXEntryActivity.class, resp)).setup();
            assertEquals(0, calls.runningCallsCount());
        }
        // The app's request to WeChat is the next started activity, and its extra carries the
        // state the app generated. An answer with that state is accepted and closes the entry
        // screen.
        resp.state = shadowOf(app()).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, PurchaseTest.weChatAnswer(WXEntryActivity.class, resp)).setup().get().isFinishing());
        waitFor(() -> "K的微信".equals(text(bind, R.id.tv_wei_name)));

        click(bind, R.id.tv_bind);
        // Pressing bind with the name left empty is refused with a prompt to enter it.
        waitForToast("请输入姓名");
        ((EditText) bind.findViewById(R.id.et_name)).setText("柯明");
        ((EditText) bind.findViewById(R.id.et_idcard)).setText("440304199208150033");
        click(bind, R.id.tv_bind);
        waitFor(bind::isFinishing);
        // Robolectric does not carry results between activities built separately. The bind
        // screen's result code and intent are therefore handed to the income screen the way the
        // framework would on return.
        shadowOf(income).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(() -> "微信ID：K的微信".equals(text(income, R.id.txt_wx_id)));
    }
}
