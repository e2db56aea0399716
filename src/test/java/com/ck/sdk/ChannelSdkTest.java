/*
 * Checks the CK channel SDK layer under Robolectric, with the CK server running at the SDK switch
 * URL for every test. The tests cover how the CMCC SDK type is resolved and cached, the config
 * fetch and its cache, forcing and-game when only the second SIM slot is ready, sending user data,
 * ordering for online pay, MM pay-code prefixes, a product with no pay point, and the carrier
 * mapping from the SIM operator. Most tests launch the app through GameHarness. The SDK-type and
 * carrier tests call the SDK directly with the application as context.
 */
package com.ck.sdk;

import static com.calronia.game05.GameHarness.replies;
import static com.calronia.game05.GameHarness.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calronia.game05.GameHarness;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.CarriersUtil;
import com.ck.sdk.utils.GetCfgParamUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.stub.CKServer;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.ul.CommonCK;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cn.uc.paysdk.SDKCore;

/** The channel SDK's config, user data, pay and carrier paths, and the rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /**
     * The Robolectric application, used as the context through which SPUtil reads and writes
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Each test gets a running server, including the tests that never launch the app.
        CKServer.start(CKSDK.getInstance().getSdkSwichUrl());
    }

    @After
    public void stopServer() {
        CKServer.stop();
    }

    @Test
    public void sdkTypeComesFromDefaultJsonOrCodeThenFromTheCache() throws Exception {
        // Writes META-INF/default.json into the classpath folder that holds
        // robolectric.properties, holding only a CTCC entry.
        File defaultJson = new File(new File(getClass().getResource("/robolectric.properties").toURI())
                .getParentFile(), "META-INF/default.json");
        defaultJson.getParentFile().mkdirs();
        FileWriter out = new FileWriter(defaultJson);
        out.write("{\"CTCC\":{\"sdktype\":\"CTCC_EGAME\"}}");
        out.close();
        try {
            // no CMCC entry: no type, and nothing cached
            assertNull(new UCSDKType().getCMCCSDKType(app));
        } finally {
            // Deleted in finally, so no later check or test sees the file.
            defaultJson.delete();
        }
        // With the file gone and nothing cached, the type comes from code: CMCC_ANDGAME.
        assertEquals("CMCC_ANDGAME", new UCSDKType().getCMCCSDKType(app));
        // A cached jsonSdkResult then takes precedence over both.
        SPUtil.setString(app, "jsonSdkResult", "{\"sdktype\":\"CMCC_MM\"}");
        assertEquals("CMCC_MM", new UCSDKType().getCMCCSDKType(app));
    }

    @Test
    public void configFetchCachesTheAnswerAndHandsTheAdPartOn() throws Exception {
        // Launch settles, so the config fetch's answer is already in cfgparam when launch returns.
        GameHarness.launch();
        JSONObject cfg = new JSONObject(SPUtil.getString(app, "cfgparam", null));
        assertEquals(2, cfg.getJSONObject("gamePersonal").getInt("giftPayId"));
        assertEquals(2, CKSDK.getInstance().getGamePersonalCfg().getInt("giftPayId"));
        // androidad is preferred over androidadv2
        String ad = cfg.getJSONObject("androidad").toString();
        // Only the androidad object is stored as ad_config and is passed to AdPlugin's asynAction
        // together with 1.
        assertEquals(ad, SPUtil.getString(app, "ad_config", null));
        boolean handedOn = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdPlugin")) {
            handedOn |= item.msg.equals("asynAction " + ad + " 1");
        }
        assertTrue(handedOn);
        // the SDK-type refresh stored the server's answer
        assertEquals("CMCC_ANDGAME", new JSONObject(SPUtil.getString(app, "jsonSdkResult", "")).getString("sdktype"));
    }

    @Test
    public void configFetchLeavesTheCacheAloneOnAFailedAnswer() throws Exception {
        GameHarness.launch();
        SPUtil.setString(app, "cfgparam", "{\"gamePersonal\":{\"giftPayId\":7}}");
        // Removing AppID is how this test gets a failed answer; giftPayId 7 surviving the fetch
        // shows the cache was neither overwritten nor cleared.
        CKSDK.getInstance().getSDKParams().remove("AppID");
        GetCfgParamUtil.getInstance().getCfgparam();
        GameHarness.settle();
        assertEquals(7, CKSDK.getInstance().getGamePersonalCfg().getInt("giftPayId"));
    }

    @Test
    public void mmWithOnlyTheSecondSlotIsForcedToAndGameAndRestarts() throws Exception {
        Activity game = GameHarness.launch();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Slot 0 absent, slot 1 ready and CMCC_MM cached form the case that forces and-game.
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_READY);
        SPUtil.setString(app, "jsonSdkResult", "{\"sdktype\":\"CMCC_MM\"}");
        GetCfgParamUtil.getInstance().getCfgparam();
        GameHarness.settle();
        // The force is stored as forceAndgame and the carrier suffix switches to CMCC_ANDGAME; the
        // dialog's positive button then finishes the activity so that it restarts.
        assertTrue(SPUtil.getBoolean(app, "forceAndgame", false));
        assertEquals("CMCC_ANDGAME", CKSDK.getInstance().getCarriersSubfix());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHarness.settle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void sendUserDataSavesTheUidOrFails() throws Exception {
        Activity game = GameHarness.launch();
        final List<String> results = new ArrayList<String>();
        SendUserDataCallBack callBack = new SendUserDataCallBack() {
            @Override
            public void sendUserDataSuccess() {
                results.add("success");
            }

            @Override
            public void sendUserDataFail(String msg) {
                results.add("fail " + msg);
            }
        };
        // A uid with a null second argument succeeds and stores USER_ID; an empty uid with a name
        // fails with a message.
        CKUser.getInstance().sendUserDataToCkServer(game, "u42", null, callBack);
        GameHarness.settle();
        assertEquals("u42", SPUtil.getString(game, "USER_ID", null));
        CKUser.getInstance().sendUserDataToCkServer(game, "", "nobody", callBack);
        GameHarness.settle();
        assertEquals("success", results.get(0));
        assertTrue(results.get(1).startsWith("fail "));
        // Exactly two results, so each call fires one callback once.
        assertEquals(2, results.size());
    }

    @Test
    public void onlinePayGetsAnOrderBeforeTheUcPay() throws Exception {
        // Set before launch so that start-up sees GameType 1.
        CKSDK.getInstance().getSDKParams().setProperty("GameType", "1");
        GameHarness.launch();
        send("{\"method\":\"V2_openPay\",\"params\":{\"payInfo\":{\"payId\":3}}}");
        Intent pay = SDKCore.lastPayIntent;
        // The CK-prefixed cp_order_id shows that an order was taken before the pay intent was
        // built.
        assertTrue(pay.getStringExtra("cp_order_id").startsWith("CK"));
        assertEquals("003", pay.getStringExtra("pay_code"));
        // Launch left answerPaid false, so the result is unpaid, with code 0.
        assertEquals(0, replies("PayResult").get(0).get("code").asInt());
    }

    @Test
    public void mmPayCodesGetTheAppIdPrefixOnce() throws Exception {
        GameHarness.launch();
        SPUtil.setString(app, "jsonSdkResult", "{\"sdktype\":\"CMCC_MM\"}");
        send("{\"method\":\"V2_openPay\",\"params\":{\"payInfo\":{\"payId\":1}}}");
        // Pay id 1 gives the app id 300008888888 followed by 01; the second pay, id 3, ends in 03
        // and the prefix is not doubled.
        assertEquals("30000888888801", SDKCore.lastPayIntent.getStringExtra("pay_code"));
        send("{\"method\":\"V2_openPay\",\"params\":{\"payInfo\":{\"payId\":3}}}");
        assertEquals("30000888888803", SDKCore.lastPayIntent.getStringExtra("pay_code"));
    }

    @Test
    public void aProductWithNoPayPointFailsWithoutTheUcPay() throws Exception {
        GameHarness.launch();
        // CKPay.pay is called directly, so the order params that V2_openPay would set are set by
        // hand; they come back as payData.
        CommonCK.orderParms = JsonValue.readFrom("{\"payInfo\":{\"payId\":9}}");
        PayParams params = new PayParams();
        params.setProductId("9999");
        params.setPrice(100);
        CKPay.getInstance().pay(params);
        GameHarness.settle();
        // Launch reset lastPayIntent to null, so null here means no pay intent was sent for
        // product 9999.
        assertNull(SDKCore.lastPayIntent);
        JsonObject result = replies("PayResult").get(0);
        assertEquals(0, result.get("code").asInt());
        assertEquals(9, result.get("payData").asObject().get("payInfo").asObject().get("payId").asInt());
    }

    @Test
    public void carriersFollowTheSimOperator() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The last case leaves the operator empty, which maps to CMCC_ANDGAME when the default is
        // null.
        String[][] cases = {{"46000", "CMCC_ANDGAME"}, {"46003", "CTCC_EGAME"}, {"46001", "CUCC_WO"}, {"", "CMCC_ANDGAME"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            assertEquals(c[1], CarriersUtil.getCarriersType(app, null));
        }
        // With the operator still empty, the given default CUCC_WO is returned instead.
        assertEquals("CUCC_WO", CarriersUtil.getCarriersType(app, "CUCC_WO"));
    }
}
