/*
 * Walks the beat purchase flow from the licence tiers through checkout, buyer certification and
 * payment by WeChat or Alipay to the order screens, plus a course bought from a web page.
 * Robolectric only records activity launches, so each next screen is built by hand from the intent
 * the previous one started, and a pay screen's result is handed back with returnResult. WeChat is
 * simulated: installWeChat registers a package the open SDK accepts, and weChatPays reads the pay
 * request sent to it and answers through the SDK's own message channel. Alipay's answer comes from
 * PayTask, shadowed in one test to report payment.
 */
package com.lorvano.purchaser;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.aka.MyPurchaseActivity;
import com.lorvano.aka.OrderCenterActivity;
import com.lorvano.alipay.AliPayEntryActivity;
import com.lorvano.beat.AllWebViewActivity;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.model.vo.OrderVo;
import com.lorvano.common.widget.actionsheet.AcsPaywayDialog;
import com.lorvano.model.BindWXModel;
import com.lorvano.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseTest extends AppTestBase {

    /**
     * Runs the full create-start-resume cycle and returns the activity.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Fails when the activity started any other class, then builds that screen from the same
        // intent so its extras reach it.
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The licence tiers of the beat, as the player's "go buy" opens them. */
    private static BeatDetailActivity tiers(long goodsId) {
        // Only the id is set; the detail screen loads the rest from the server.
        Beat beat = new Beat();
        beat.setId(goodsId);
        BeatDetailActivity detail = start(BeatDetailActivity.class, new Intent(app(), BeatDetailActivity.class).putExtra("beat", beat));
        // ls_rule4's adapter being set is the sign that the tiers have loaded.
        waitFor(() -> ((ListView) detail.findViewById(R.id.ls_rule4)).getAdapter() != null);
        return detail;
    }

    private static BuyDetailActivity checkout(long goodsId, int buyButton) {
        BeatDetailActivity detail = tiers(goodsId);
        detail.findViewById(buyButton).performClick();
        BuyDetailActivity buy = startNext(detail, BuyDetailActivity.class);
        // Runs the work the new screen posted to its main looper during setup.
        shadowOf(buy.getMainLooper()).idle();
        return buy;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs what the click posted, so callers can assert straight away.
        shadowOf(a.getMainLooper()).idle();
    }

    /** Ticks the agreement and buys; the pay screen started for a result. */
    private static Intent buy(BuyDetailActivity buy) {
        click(buy, R.id.btn_check_prinple);
        // The buy button is enabled only once the agreement is ticked, as the WeChat test checks
        // from the other side.
        assertTrue(buy.findViewById(R.id.btn_buy).isEnabled());
        click(buy, R.id.btn_buy);
        // Returns the pay screen's intent; the pay activity itself is not built here.
        return waitForStarted(buy);
    }

    /** Taps the boxes (check_ali, check_wx) of the pay way sheet the activity shows and submits it. */
    private static void chooseWay(android.support.v4.app.FragmentActivity a, int... boxes) {
        // Idles first so a sheet shown by an earlier click has been added to the fragment manager.
        shadowOf(a.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcsPaywayDialog) {
                for (int box : boxes) {
                    // Each box is tapped once; with no boxes the sheet is submitted with its
                    // initial choice.
                    f.getView().findViewById(box).performClick();
                }
                // If no AcsPaywayDialog is attached, nothing is submitted.
                f.getView().findViewById(R.id.btn_submit).performClick();
            }
        }
        shadowOf(a.getMainLooper()).idle();
    }

    /** Puts WeChat (its signature and the open SDK version it announces) on the device. */
    public static void installWeChat() throws Exception {
        // The expected signature is read by reflection from the SDK's private constant, so the
        // fake package passes the SDK's signature check whatever that value is.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature((String) sign.get(null))};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.metaData = new Bundle();
        // The SDK reads the announced version and the pay entry class from the package's metadata.
        p.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // ShadowPackageManager keeps the package installed for every later lookup in this test.
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    /**
     * Plays WeChat: takes the pay request the entry screen sent it (its order number is returned)
     * and answers with errCode.
     */
    private static String weChatPays(ActivityController<WXPayEntryActivity> entry, int errCode) {
        // The pay request the entry screen sent to WeChat is the activity it started.
        Intent request = waitForStarted(entry.get());
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The prepay id ties the answer to the request, so it is copied into the response.
        String prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // newIntent delivers the answer to the running entry screen, which must then finish.
        entry.newIntent(weChatAnswer(WXPayEntryActivity.class, resp));
        assertTrue(entry.get().isFinishing());
        // The order number is the prepay id without its first two characters.
        return prepayId.substring(2);
    }

    /** WeChat's answer to the entry screen, sent the way WeChat does, through the SDK's message channel. */
    public static Intent weChatAnswer(Class<?> entry, BaseResp resp) {
        Bundle b = new Bundle();
        // The response writes its fields into the bundle that the receiving side of the SDK reads.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = b;
        args.launchMode = 1;
        Intent[] answer = new Intent[1];
        // The wrapper reports WeChat's package name so the message looks sent by WeChat, and
        // captures the intent instead of starting it.
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                answer[0] = intent;
            }
        }, args);
        // Null if send started nothing.
        return answer[0];
    }

    /** Hands the finished pay screen's result back to the caller. */
    private static void returnResult(Activity caller, Intent started, Activity pay) {
        // Passes the finished pay screen's result code and data to the caller's onActivityResult,
        // then runs what that posted.
        shadowOf(caller).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(caller.getMainLooper()).idle();
    }

    @Test
    public void tiersShowPricesAndRulesAndOpenCheckout() throws Exception {
        signIn("13800000002");
        // a buy tapped before the rules are answered opens the checkout; the server answers one
        // request at a time, so the detail waits till the screen is set up and the rules till the tap
        Beat beat = new Beat();
        beat.setId(1L);
        BeatDetailActivity early;
        synchronized (server) {
            early = start(BeatDetailActivity.class, new Intent(app(), BeatDetailActivity.class).putExtra("beat", beat));
        }
        TextView title = early.findViewById(R.id.txt_beat_title);
        // Each round waits 10 ms outside the lock so one held answer can get through, then taps
        // buy while answers are held again; it stops once the title has loaded or after 30 s.
        long end = System.currentTimeMillis() + 30000;
        do {
            Thread.sleep(10);
            synchronized (server) {
                shadowOf(early.getMainLooper()).idle();
                early.findViewById(R.id.btn_buy1).performClick();
            }
        } while (title.length() == 0 && System.currentTimeMillis() < end);
        // A tap made before the rules arrived must have started the checkout.
        assertEquals(BuyDetailActivity.class.getName(), nextStarted(early).getComponent().getClassName());
        BeatDetailActivity detail = tiers(1);
        String texts = texts(detail);
        // Prices are shown with one decimal, and the base tier as 免费.
        assertTrue(texts, texts.contains("夜行者") && texts.contains("免费") && texts.contains("99.0元") && texts.contains("1999.0元"));
        ListView rules = detail.findViewById(R.id.ls_rule2);
        // Tier 2 has two rules; the second one's text is read through its row view.
        assertEquals(2, rules.getAdapter().getCount());
        assertEquals("可商业发行，限 5000 份", ((TextView) rules.getAdapter().getView(1, null, rules).findViewById(R.id.txt_text)).getText().toString());
        // btn_show_rule2 shows the rules; txt_show_rule2 then reads 隐藏使用条款 and hides them.
        click(detail, R.id.btn_show_rule2);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertEquals("隐藏使用条款", ((TextView) detail.findViewById(R.id.txt_show_rule2)).getText().toString());
        click(detail, R.id.txt_show_rule2);
        // Hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rules.getVisibility());

        // beat 4 has only the base and buyout tiers
        BeatDetailActivity two = tiers(4);
        assertEquals(View.GONE, two.findViewById(R.id.lay_common).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.lay_buyout).getVisibility());

        detail.findViewById(R.id.btn_buy2).performClick();
        Intent next = nextStarted(detail);
        // The chosen level travels as a String extra.
        assertEquals("2", next.getStringExtra("level"));
        BuyDetailActivity buy = start(BuyDetailActivity.class, next);
        String checkout = texts(buy);
        assertTrue(checkout, checkout.contains("常规租用") && checkout.contains("99.0元"));
    }

    @Test
    public void weChatPayCreatesAnOrderAndEachAnswerReachesTheOrderScreen() throws Exception {
        signIn("13800000002");
        // without WeChat no payment starts: the pay screen says so and closes
        BuyDetailActivity none = checkout(2, R.id.btn_buy1);
        waitFor(() -> ((TextView) none.findViewById(R.id.txt_buyer_name)).length() > 0);
        WXPayEntryActivity noWeChat = start(WXPayEntryActivity.class, buy(none));
        waitForToast("请先安装或更新微信");
        waitFor(noWeChat::isFinishing);
        installWeChat();
        // Index i pairs each WeChat errCode with the status text the order screen must show: 0
        // paid, -1 failed, -2 cancelled.
        String[] shown = {"支付成功", "支付失败", "已取消"};
        int[] codes = {0, -1, -2};
        for (int i = 0; i < codes.length; i++) {
            BuyDetailActivity buy = checkout(2, R.id.btn_buy1);
            waitFor(() -> "柯明".contentEquals(((TextView) buy.findViewById(R.id.txt_buyer_name)).getText()));
            // Until the agreement is ticked, buying is not possible.
            assertFalse(buy.findViewById(R.id.btn_buy).isEnabled());
            Intent pay = buy(buy);
            assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
            // Tier 1 of beat 2 is SKU 21.
            assertEquals(21L, pay.getLongExtra("skuId", 0));
            ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
            String orderSn = weChatPays(wx, codes[i]);
            // the order the server made for this payment is there, unpaid
            assertTrue(server.markPaid(orderSn));
            // The order screen must show the text for this errCode, even though markPaid was
            // called in every round.
            returnResult(buy, pay, wx.get());
            BuyOrderDetailActivity order = startNext(buy, BuyOrderDetailActivity.class);
            String texts = texts(order);
            // 霓虹 is beat 2's title and 29.9元 the price of its first tier.
            assertTrue(texts, texts.contains(shown[i]) && texts.contains("霓虹") && texts.contains("29.9元"));
        }
    }

    /** Buys beat 2's first tier with Alipay, chosen by a tap on the box, and returns the order page's texts. */
    private static String payWithAlipay(int box) {
        signIn("13800000002");
        BuyDetailActivity buy = checkout(2, R.id.btn_buy1);
        waitFor(() -> ((TextView) buy.findViewById(R.id.txt_buyer_name)).length() > 0);
        // The row opens the pay way sheet that chooseWay works on.
        click(buy, R.id.lay_select_buyway);
        chooseWay(buy, box);
        // Either box must leave Alipay chosen.
        assertEquals("支付宝支付", ((TextView) buy.findViewById(R.id.txt_payway)).getText().toString());
        Intent pay = buy(buy);
        assertEquals(AliPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        AliPayEntryActivity ali = start(AliPayEntryActivity.class, pay);
        // The Alipay screen finishes by itself once PayTask answers.
        waitFor(ali::isFinishing);
        returnResult(buy, pay, ali);
        return texts(startNext(buy, BuyOrderDetailActivity.class));
    }

    @Test
    public void alipayAnswersUnpaid() {
        // WeChat is ticked at first: a tap on it ticks Alipay, as a tap on Alipay does
        String texts = payWithAlipay(R.id.check_wx);
        // Unshadowed, PayTask gives no paid status, so the order shows 支付失败.
        assertTrue(texts, texts.contains("支付失败"));
    }

    /** Only this test's shadow makes Alipay answer paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            // Only resultStatus is filled; 9000 is the status that makes the next test's order
            // show 支付成功.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidShowsTheOrderPaid() {
        String texts = payWithAlipay(R.id.check_ali);
        assertTrue(texts, texts.contains("支付成功"));
    }

    @Test
    public void buyerRowAsksToCertifyOrPicksASavedCertification() {
        signIn("13800000003");
        BuyDetailActivity buy = checkout(2, R.id.btn_buy1);
        click(buy, R.id.btn_check_prinple);
        // Both entry points meet the same check for a missing certification.
        for (int id : new int[]{R.id.btn_buy, R.id.lay_select_buyer}) {
            // Clears the toasts of the previous round so the wait sees this round's toast.
            ShadowToast.reset();
            click(buy, id);
            waitForToast("您还没有提交认证信息");
            assertNull(nextStarted(buy));
            // OK on the prompt opens the certification form.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_prompt_ok).performClick();
            assertEquals(PurchaserActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
        }

        signIn("13800000002");
        BuyDetailActivity certified = checkout(2, R.id.btn_buy1);
        waitFor(() -> ((TextView) certified.findViewById(R.id.txt_buyer_name)).length() > 0);
        Certification saved = new Certification();
        saved.setUserName("王五");
        saved.setIdNumber("110101900101123");
        // Saved to the local store, so it shows as the buyer list's last row.
        com.lorvano.common.utils.db.PurchaserSqlUtil.persist(app(), saved);
        click(certified, R.id.lay_select_buyer);
        Intent list = nextStarted(certified);
        PurchaserListActivity purchasers = start(PurchaserListActivity.class, list);
        ListView rows = purchasers.findViewById(R.id.ls_purchaser);
        // getView builds the last row, the saved certification, without it being on screen.
        View row = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
        assertEquals("110101900101123", ((TextView) row.findViewById(R.id.txt_id_number)).getText().toString());
        // Tapping the row sets the list's result, which returnResult hands back.
        row.performClick();
        returnResult(certified, list, purchasers);
        assertEquals("王五", ((TextView) certified.findViewById(R.id.txt_buyer_name)).getText().toString());
    }

    @Test
    public void certificationChecksEachFieldSavesAndIsListed() throws Exception {
        String mobile = "13900000013";
        // A fresh account, registered with the SMS code read from the test server, so it starts
        // with no certification.
        String uuid = new UserApi(null).smscode(mobile, "register");
        new UserApi(null).register(mobile, "123456", "123456", server.smsCode(mobile), uuid, "");
        signIn(mobile);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurchaserActivity form = start(PurchaserActivity.class, new Intent(app(), PurchaserActivity.class));
        // The form is ready once its save button has a listener.
        waitFor(() -> form.findViewById(R.id.btn_save).hasOnClickListeners());
        // Each step fills one more field, and the expected toast names the first check still
        // failing: a bad id, then a missing name, front and back image.
        String[][] steps = {{"123", "身份号有误"}, {"110101900101123", "姓名不能为空"}, {"赵六", "身份证正面不能为空"}, {"front", "身份证背面不能为空"}};
        for (String[] step : steps) {
            if (step[0].equals("front")) {
                pick(form, R.id.btn_select_front, R.id.img_idcard_front);
            } else {
                ((EditText) form.findViewById(step[0].equals("赵六") ? R.id.et_name : R.id.et_idnumber)).setText(step[0]);
            }
            click(form, R.id.btn_save);
            waitForToast(step[1]);
        }
        // With the back image picked, every check passes.
        pick(form, R.id.btn_select_back, R.id.img_idcard_back);
        click(form, R.id.btn_save);
        waitForToast("提交成功");
        assertEquals("赵六", ((Certification) shadowOf(form).getResultIntent().getSerializableExtra("certification")).getUserName());
        // Read back from the server to confirm the id number and the uploaded back image's URL.
        Certification onServer = new BindWXModel(app()).getUserinfoByToken();
        assertEquals("110101900101123", onServer.getIdNumber());
        assertTrue(onServer.getIdCardBackUrl().startsWith(server.baseUrl()));

        PurchaserListActivity list = start(PurchaserListActivity.class, new Intent(app(), PurchaserListActivity.class));
        // Each listed certification shows its name and id number on two lines.
        assertTrue(texts(list), texts(list).contains("赵六\n110101900101123"));
        click(list, R.id.txt_add_purchaser);
        assertEquals(PurchaserActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // opened with a certification, the form is read-only
        PurchaserActivity shown = start(PurchaserActivity.class, new Intent(app(), PurchaserActivity.class).putExtra("certification", onServer));
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_save).getVisibility());
    }

    /** Picks a picture with the system picker and waits for its upload to show it. */
    private static void pick(PurchaserActivity form, int button, int image) throws Exception {
        click(form, button);
        // The picker is only recorded; its result is fed back below.
        Intent picker = waitForStarted(form);
        File file = new File(app().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // RESULT_OK with the file's URI, as a picker returns it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> form.findViewById(image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderCentreAndPurchasesListTheOrders() {
        signIn("13800000001");
        OrderCenterActivity centre = start(OrderCenterActivity.class, new Intent(app(), OrderCenterActivity.class));
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // Waits for the server's orders, including 808 心跳.
        waitFor(() -> list.getChildCount() > 0 && texts(centre).contains("808 心跳"));
        String texts = texts(centre);
        assertTrue(texts, texts.contains("夜行者") && texts.contains("霓虹"));
        // Opens the row for 夜行者; its order extra is reused below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("夜行者")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent opened = waitForStarted(centre);
        String order = texts(start(BuyOrderDetailActivity.class, opened));
        assertTrue(order, order.contains("订单完成") && order.contains("常规租用"));
        // a failed order's retry shows the order again with the payment's answer
        Order failed = (Order) opened.getSerializableExtra("order");
        // Marking the copy ERROR makes the detail screen a failed order with a retry button.
        failed.setResult("ERROR");
        BuyOrderDetailActivity retry = start(BuyOrderDetailActivity.class, new Intent(app(), BuyOrderDetailActivity.class).putExtra("order", failed));
        click(retry, R.id.btn_retry);
        // The retry's pay screen answers RESULT ERROR through onActivityResult.
        shadowOf(retry).receiveResult(waitForStarted(retry), Activity.RESULT_OK, new Intent().putExtra("RESULT", "ERROR"));
        String again = texts(startNext(retry, BuyOrderDetailActivity.class));
        assertTrue(again, again.contains("支付失败") && again.contains("夜行者"));
        // the order's own status decides its state, with or without its SKU
        assertEquals("SUCCESS", new Gson().fromJson("{\"order_status\":1}", OrderVo.class).getOrder().getResult());

        MyPurchaseActivity mine = start(MyPurchaseActivity.class, new Intent(app(), MyPurchaseActivity.class));
        waitFor(() -> texts(mine).contains("夜行者"));
        // My purchases lists 夜行者 but not 霓虹.
        assertFalse(texts(mine).contains("霓虹"));
    }

    /**
     * Same as PalFragmentTest.texts, kept private here.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    @Test
    public void courseFromAWebPageNeedsACertificationThenPaysAndRefreshes() throws Exception {
        signIn("13800000003");
        AllWebViewActivity uncertified = start(AllWebViewActivity.class, new Intent(app(), AllWebViewActivity.class).putExtra("url", server.baseUrl()));
        // payWithId takes the course's goods id as JSON.
        uncertified.payWithId("{\"goodsId\":1}");
        chooseWay(uncertified);
        waitForToast("您还没有提交认证信息");
        // Without a certification no pay screen starts.
        assertNull(nextStarted(uncertified));

        signIn("13800000002");
        installWeChat();
        AllWebViewActivity page = start(AllWebViewActivity.class, new Intent(app(), AllWebViewActivity.class).putExtra("url", server.baseUrl()));
        // Waits half a second, then idles the main looper before paying.
        Thread.sleep(500);
        shadowOf(page.getMainLooper()).idle();
        page.payWithId("{\"goodsId\":1}");
        // WeChat, ticked at first
        chooseWay(page);
        Intent pay = waitForStarted(page);
        // A course has no skuId extra, so the default 0 comes back.
        assertEquals(0, pay.getLongExtra("skuId", 0));
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        String orderSn = weChatPays(wx, 0);
        // one course order only: the first of the run
        assertEquals("1", orderSn.substring(14));
        returnResult(page, pay, wx.get());
        // After payment the page's refresh() is run through evaluateJavascript.
        assertEquals("refresh()", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastEvaluatedJavascript());
    }
}
