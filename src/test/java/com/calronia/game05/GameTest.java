/*
 * Drives the game from end to end: each test starts the CK server at the SDK switch URL, launches
 * the app through GameHarness, sends Unity's JSON requests and reads the replies that reach
 * UnityPlayer. The tests cover launch, channel init, pay with its replies and recorded events, the
 * two exit dialogs, the ad and user plugin calls, the dialler, channel info, share, lifecycle
 * forwarding and dropped requests. Each test relies on launch resetting the pay answer, the sent
 * messages and the lifecycle list, so it starts clean.
 */
package com.calronia.game05;

import static com.calronia.game05.GameHarness.replies;
import static com.calronia.game05.GameHarness.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.stub.CKServer;
import com.eclipsesource.json.JsonObject;
import com.mirolia.ul.CommonBaseSdk;
import com.mirolia.ul.CommonChannel;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.paysdk.SDKCore;

/** The requests that Unity sends, through the app as the launcher and Unity start it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The activity that launch returned, set anew before each test.
     */
    private Game05MainActivity game;

    @Before
    public void start() throws Exception {
        // The server must be up before launch, because launch waits for the background tasks that
        // start-up begins.
        CKServer.start(CKSDK.getInstance().getSdkSwichUrl());
        game = GameHarness.launch();
    }

    @After
    public void stop() {
        CKServer.stop();
    }

    @Test
    public void launchStartsTheGameActivityAndFinishesTheLogo() {
        // LogoActivity's started intent must name Game05MainActivity, and the logo must be
        // finishing so that it does not stay under the game.
        assertEquals(Game05MainActivity.class.getName(), GameHarness.started.getComponent().getClassName());
        assertTrue(GameHarness.logo.get().isFinishing());
    }

    @Test
    public void gameStartInitialisesTheUcChannel() {
        assertEquals("300008888888", UCGameSdk.defaultSdk().initBundle.getString("app_id"));
        assertEquals("game05_uc_key", UCGameSdk.defaultSdk().initBundle.getString("app_key"));
    }

    @Test
    public void payAnswersUnpaidThenPaidWithThePayData() throws Exception {
        // Launch resets answerPaid to false, so this first pay answers unpaid; the tag rides along
        // in params and comes back in payData.
        send("{\"method\":\"V2_openPay\",\"params\":{\"payInfo\":{\"payId\":1},\"tag\":\"a\"}}");
        Intent pay = SDKCore.lastPayIntent;
        assertEquals("6.0", pay.getStringExtra("order_amount"));
        assertEquals("金币礼包", pay.getStringExtra("product_name"));
        assertEquals("001", pay.getStringExtra("pay_code"));

        SDKCore.answerPaid(true);
        send("{\"method\":\"V2_openPay\",\"params\":{\"payInfo\":{\"payId\":2}}}");
        // Both pays answer in send order: code 0 with the whole params echoed for the unpaid one,
        // then code 1 for the paid one.
        List<JsonObject> results = replies("PayResult");
        assertEquals(2, results.size());
        assertEquals(0, results.get(0).get("code").asInt());
        assertEquals(JsonObject.readFrom("{\"payInfo\":{\"payId\":1},\"tag\":\"a\"}"), results.get(0).get("payData"));
        assertEquals(1, results.get(1).get("code").asInt());
        assertEquals(2, results.get(1).get("payData").asObject().get("payInfo").asObject().get("payId").asInt());

        // Each pay writes pay_start and only a paid one adds pay_success; the product ids follow
        // the payCodes table, in which the ResultChannelInfo test finds pay id 1 mapped to 1001.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getDatabasePath("ck_event.db").getPath(), null, 0);
        Cursor events = db.rawQuery("SELECT kind, product_id FROM ck_event ORDER BY _id", null);
        List<String> recorded = new ArrayList<String>();
        while (events.moveToNext()) {
            recorded.add(events.getString(0) + " " + events.getLong(1));
        }
        events.close();
        db.close();
        assertEquals(Arrays.asList("pay_start 1001", "pay_start 1002", "pay_success 1002"), recorded);
    }

    /**
     * Presses a button on the latest dialog, then settles so that replies and any next dialog
     * exist before the asserts run.
     */
    private static void click(int button) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        GameHarness.settle();
    }

    @Test
    public void exitCancelsThroughUcOrThroughChinaMobile() throws Exception {
        // Negative on the first exit dialog cancels at once, with one GameExit reply.
        send("{\"method\":\"V2_exitGame\",\"params\":{}}");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, replies("GameExit").size());

        send("{\"method\":\"V2_exitGame\",\"params\":{}}");
        // Positive instead opens a second confirm dialog; its negative also cancels, so both
        // GameExit replies carry code 0 and the activity is not finishing.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("China Mobile: exit the game?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        List<JsonObject> exits = replies("GameExit");
        assertEquals(2, exits.size());
        assertEquals(0, exits.get(0).get("code").asInt());
        assertEquals(0, exits.get(1).get("code").asInt());
        assertFalse(game.isFinishing());
    }

    @Test
    public void levelAndShopEventsReachTheAdPlugin() throws Exception {
        // Clears the lines logged during launch, so only the AdPlugin lines from these five
        // requests are compared, in send order.
        ShadowLog.clear();
        send("{\"method\":\"V2_gameLevel\",\"params\":{\"type\":0,\"levelType\":3,\"levelName\":\"l3\"}}");
        send("{\"method\":\"V2_gameLevel\",\"params\":{\"type\":1,\"levelType\":3,\"isSuccess\":true}}");
        send("{\"method\":\"V2_gameLevel\",\"params\":{\"levelType\":3}}");
        send("{\"method\":\"V2_gameShop\",\"params\":{\"type\":0}}");
        send("{\"method\":\"V2_gameShop\",\"params\":{\"type\":1}}");
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdPlugin")) {
            calls.add(item.msg);
        }
        assertEquals(Arrays.asList("loadAd 1 7", "loadAd 2 2", "closeAA 1 2", "loadAd 1 6", "loadAd 2 1", "closeAA 1 1"),
                calls);
    }

    @Test
    public void moreGamesReachesTheUserPlugin() throws Exception {
        ShadowLog.clear();
        send("{\"method\":\"V2_openMoreGame\",\"params\":{}}");
        boolean reached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CKUser")) {
            // One matching line is enough; other CKUser lines are ignored.
            reached |= item.msg.equals("userPlugin.moreGame() call");
        }
        assertTrue(reached);
    }

    @Test
    public void callPhoneOpensTheDiallerOnTheGivenOrDefaultNumber() throws Exception {
        send("{\"method\":\"V2_callPhone\",\"params\":{\"phoneNum\":\"4008123123\"}}");
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008123123", dial.getDataString());
        // The method name without V2_ and with no phoneNum falls back to a fixed number.
        send("{\"method\":\"callPhone\",\"params\":{}}");
        assertEquals("tel:110120119", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void resultChannelInfoAnswersOnceWithPayCodesCarrierAndConfig() throws Exception {
        // One request gives one answer, carrying the payCode table, the carrier taken from the SIM
        // and the configInfo values.
        send("{\"method\":\"ResultChannelInfo\",\"params\":{}}");
        List<JsonObject> infos = replies("ResultChannelInfo");
        assertEquals(1, infos.size());
        JsonObject info = infos.get(0);
        assertEquals("1001", info.get("payCode").asObject().get("1").asObject().get("payCode").asString());
        assertEquals("CMCC_ANDGAME", info.get("chn").asString());
        assertEquals(2, info.get("configInfo").asObject().get("giftPayId").asInt());
        // Under the launch's channel, isMoreGame is absent rather than false.
        assertEquals(null, info.get("isMoreGame"));

        // Launch cached the server config, with giftPayId 2, as cfgparam (see ChannelSdkTest); it
        // is cleared here before the channel id becomes 104, and the next answer then has
        // giftPayId 1 and isMoreGame true.
        SPUtil.setString(game, "cfgparam", null);
        CKSDK.getInstance().getSDKParams().setProperty("CK_CHANNELID", "104");
        send("{\"method\":\"ResultChannelInfo\",\"params\":{}}");
        // replies keeps every message since launch, so the second answer is entry 1.
        info = replies("ResultChannelInfo").get(1);
        assertEquals(1, info.get("configInfo").asObject().get("giftPayId").asInt());
        assertTrue(info.get("isMoreGame").asBoolean());
    }

    @Test
    public void shareNeedsAnImage() throws Exception {
        // Without imagePath the answer is -1, and the first started activity found below is the
        // second share's.
        send("{\"method\":\"V2_openShare\",\"params\":{\"title\":\"t\"}}");
        send("{\"method\":\"V2_openShare\",\"params\":{\"imagePath\":\"/sdcard/shot.png\"}}");
        List<JsonObject> shares = replies("ShareResult");
        assertEquals(-1, shares.get(0).get("code").asInt());
        assertEquals(0, shares.get(1).get("code").asInt());
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        // The image path becomes a file: URI in EXTRA_STREAM.
        assertEquals("file:///sdcard/shot.png", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void lifecycleReachesTheUcSdk() {
        // Launch already recorded its own lifecycle calls, so the list is cleared to see only this
        // pause and resume.
        UCGameSdk.defaultSdk().lifeCycles.clear();
        GameHarness.game.pause().resume();
        assertEquals(Arrays.asList(ActivityLifeCycle.LIFE_ON_PAUSE, ActivityLifeCycle.LIFE_ON_RESUME),
                UCGameSdk.defaultSdk().lifeCycles);
    }

    @Test
    public void aNewGameActivityTakesOverTheSdk() throws Exception {
        // The first activity is destroyed before a second one is built from the same intent; the
        // positive button of showUlExit's dialog then finishes the second, so the exit reaches the
        // newest activity.
        GameHarness.game.pause().stop().destroy();
        Game05MainActivity second = Robolectric.buildActivity(Game05MainActivity.class, GameHarness.started).setup().get();
        CommonChannel.showUlExit();
        GameHarness.settle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(second.isFinishing());
    }

    @Test
    public void ulExitDialogReturnsOrExits() throws Exception {
        CommonChannel.showUlExit();
        // Settles so the dialog is up before it is clicked.
        GameHarness.settle();
        click(AlertDialog.BUTTON_NEGATIVE);
        // Negative answers GameExit code 0 and keeps the game; positive then answers code 1 and
        // finishes it.
        assertEquals(0, replies("GameExit").get(0).get("code").asInt());
        assertFalse(game.isFinishing());

        CommonChannel.showUlExit();
        GameHarness.settle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, replies("GameExit").get(1).get("code").asInt());
        assertTrue(game.isFinishing());
    }

    @Test
    public void jsonApiDropsUnknownMethodsAndNonObjects() {
        // An unknown method, a JSON array and an object with no method each send nothing to Unity.
        CommonBaseSdk.JsonAPI("{\"method\":\"V2_noSuchMethod\",\"params\":{}}");
        CommonBaseSdk.JsonAPI("[\"V2_openShare\"]");
        CommonBaseSdk.JsonAPI("{\"params\":{}}");
        assertTrue(UnityPlayer.sent.isEmpty());
    }
}
