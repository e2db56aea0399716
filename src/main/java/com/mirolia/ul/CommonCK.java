/*
 * Bridges the game's script side to the CK SDK. initSdk registers a listener, initializes the SDK
 * on the main thread and caches channel data. The V2_ entry points take JSON parameters and pass
 * purchase, exit, level, store, more-games and phone requests on to the SDK. ResultChannelInfo
 * sends channel and config data back through JsonRpcCall. Each lifecycle override forwards its
 * activity event to the CK SDK singleton. initSdk must run before V2_openPay, because the purchase
 * path uses the listener that initSdk creates.
 */
package com.mirolia.ul;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.SDKTools;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class CommonCK extends CommonBaseSdk {
    public static boolean isMusicEnable = true;
    /**
     * Created inside the task that initSdk posts to the main thread, so it stays null until that
     * task has run.
     */
    private static SmsIAPListener mSmsListener = null;
    /**
     * Filled by initSdk from the CK SDK. A null name or carrier suffix becomes an empty string,
     * and channelId stays 0 until initSdk runs.
     */
    private static String channelName = null;
    private static int channelId = 0;
    private static String ckOperaterName = null;

    /**
     * Asset file that getLocalCop reads when the SDK provides no personal config.
     */
    public static final String COP_FILE_NAME = "copConfig.json";

    public static String payCode;
    public static String OrderNo;
    public static String billingIndex;
    /**
     * Holds the last V2_openPay argument so the posted purchase task can read it once it runs on
     * the main thread.
     */
    public static JsonValue orderParms;

    public static boolean isRepeated;

    public static boolean useSms;

    public static void initSdk() {
        sdkJavaName = "com.mirolia.ul.CommonCK";
        // Listener setup and SDK init run later on the main thread; any exception there is only
        // printed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    mSmsListener = new SmsIAPListener(sActivity);
                    CKSDK.getInstance().setSDKListener(mSmsListener);
                    CKSDK.getInstance().init(sActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // These reads run right away on the calling thread, not inside the posted task.
        channelName = CKSDK.getInstance().getCKChannelName();
        channelId = CKSDK.getInstance().getCurrChannel();
        ckOperaterName = CKSDK.getInstance().getCarriersSubfix();

        // Null values become empty strings, so the log lines and the "chn" field set in
        // ResultChannelInfo never carry null.
        channelName = channelName!=null?channelName:"";
        ckOperaterName = ckOperaterName!=null?ckOperaterName:"";

        Log.d("cksdk", "ckOperaterName:" + ckOperaterName);
        Log.d("cksdk", "channelName:" + channelName);
        Log.d("cksdk", "channelid:" + channelId);
        // Each reward the SDK reports goes to the script side with goodsId 0 and goodsCount set to
        // the rewarded number; for example, onReward(5) sends goodsId 0 and goodsCount 5.
        CKPay.getInstance().setRewardListener(new RewardListener() {
            @Override
            public void onReward(int number) {
                Log.d("cksdk", "setRewardListener number is:" + number);

                JsonObject jsonObj = new JsonObject();
                jsonObj.add("goodsId", 0);
                jsonObj.add("goodsCount", number);

                JsonRpcCall(Lua_Cmd_PushRewards, jsonObj);
            }
        });
    }

    /**
     * Each lifecycle override below does nothing but pass the event to the CK SDK singleton.
     */
    @Override
    public void onMActivityResult(int requestCode, int resultCode, Intent data) {
        CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMConfigurationChanged(Configuration newConfig) {
        CKSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onMDestroy() {
        CKSDK.getInstance().onDestroy();
    }

    @Override
    public void onMNewIntent(Intent intent) {
        CKSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onMPause() {
        CKSDK.getInstance().onPause();
    }

    @Override
    public void onMRestart() {
        CKSDK.getInstance().onRestart();
    }

    @Override
    public void onMResume() {
        CKSDK.getInstance().onResume();
    }

    @Override
    public void onMStart() {
        CKSDK.getInstance().onStart();
    }

    @Override
    public void onMStop() {
        CKSDK.getInstance().onStop();
    }

    /**
     * Returns "OK" as soon as the task is posted, before the purchase runs, so the return value
     * says nothing about whether the purchase succeeded.
     */
    public static String V2_openPay(JsonValue param) {
        try {
            orderParms = param;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsonValue payInfoJson = orderParms.asObject().get("payInfo");
                        // A missing payId falls back to 1 and is turned into a string key for the
                        // name, code and price lookups; for example, payId 3 looks up key "3".
                        int payId = GetJsonValInt(payInfoJson.asObject(), "payId", 1);

                        String payIndex = String.valueOf(payId);

                        String pname = getPayInfo.getproName(payIndex);
                        String pCode = getPayInfo.getpayCode(payIndex);
                        String pPrice = getPayInfo.getPrice(payIndex);


                        PayParams params = new PayParams();
                        params.setProductId(pCode);

                        params.setBuyNum(1);
                        // The price must be an integer string. A non-numeric price throws here,
                        // the catch below prints it, and no purchase is started.
                        int cpOrderPrice = Integer.parseInt(pPrice);
                        params.setPrice(cpOrderPrice);

                        params.setProductName(pname);
                        // The product name also serves as the product description.
                        params.setProductDesc(pname);

                        Log.d("cksdk", pCode + "_" + cpOrderPrice + "_" + pname);
                        // This needs initSdk to have created mSmsListener; if it has not, this
                        // line throws and the catch prints the error.
                        mSmsListener.StartIap(sActivity, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
        return "OK";
    }


    /**
     * Reports the outcome of the exit dialog to the script side: 2 when the SDK shows its dialog,
     * 1 when exit is confirmed and 0 when it is cancelled.
     */
    private static void gameExit(int code) {
        JsonObject info = new JsonObject();
        info.add("code", code);
        JsonRpcCall(Lua_Cmd_GameExit, info);
    }

    public static String V2_exitGame(JsonValue param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    CKSDK.getInstance().exitGame(new ExitIAPListener() {

                        @Override
                        public void showExit() {
                            // SDK弹出退出dialog回调
                            gameExit(2);
                        }

                        @Override
                        public void onFinish() {
                            // SDK本身的退出界面已操作完成，接下来是游戏的退出逻辑
                      gameExit(1);
                            // The script side is told about the exit first; then the activity is
                            // finished and the process ends.
                            sActivity.finish();
                            System.exit(0);
                        }

                        @Override
                        public void onCancle() {
                       gameExit(0);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }

    public static String V2_gameLevel(JsonValue param) {
        JsonObject obj = param.asObject();
        // A type of 0 enters a level and 1 leaves it. A missing type defaults to -1, so neither
        // SDK call is made. isSuccess is passed only on exit.
        int lvstate = GetJsonValInt(obj, "type", -1);
        int level = GetJsonValInt(obj, "levelType", -1);
        String levelName = GetJsonVal2Str(obj, "levelName", "unknow");
        boolean isSuccess = GetJsonValBoolean(obj, "isSuccess", false);

        if (lvstate == 0) {
            CKUser.getInstance().toLevel(level, levelName);
            Log.d("cksdk", "call toLevel");
        }
        if (lvstate == 1) {
            CKUser.getInstance().exitLevel(level, levelName, isSuccess);
            Log.d("cksdk", "call exitLevel");
        }
        return "";
    }

    public static String V2_gameShop(JsonValue param) {
        JsonObject obj = param.asObject();
        // Uses the same type rule as V2_gameLevel: 0 enters the store, 1 leaves it, and any other
        // value does nothing.
        int lvstate = GetJsonValInt(obj, "type", -1);

        if (lvstate == 0) {
            CKUser.getInstance().toStore();
            Log.d("cksdk", "call toStore");
        }
        if (lvstate == 1) {
            CKUser.getInstance().exitStore();
            Log.d("cksdk", "call exitStore");
        }
        return "";
    }

    public static String V2_openMoreGame(JsonValue param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    CKSDK.getInstance().moreGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return "";
    }

    public static String V2_callPhone(JsonValue param) {
        // Falls back to a fixed number when phoneNum is absent.
        String phoneNum = GetJsonVal2Str(param.asObject(), "phoneNum", "110120119");
        CommonTool.callPhone(sActivity, phoneNum);
        return "";
    }

    @Override
    public JsonObject ResultChannelInfo() {
        Log.d("cksdk", "ResultChannelInfo");
        // Starts from the base class's channel info and adds the CK-specific fields to that
        // object.
        JsonObject info = super.ResultChannelInfo();
        JsonObject operatorList = GetJsonValObject(sConfigJsonObject, "operatorList", null);
        try {
            // payCodes under the "default" operator entry is a JSON string that is parsed into an
            // object; when the key is absent, "{}" yields an empty object.
            opJsonObject = GetJsonValObject(operatorList, "default", null);
            info.set("payCode", JsonValue.readFrom(GetJsonVal2Str(opJsonObject, "payCodes", "{}")));

            info.set("imsi", CommonTool.IMSI);
            info.set("SubChannel", channelId);
            info.set("chn", ckOperaterName);
            info.set("isThirdExit", true);
            info.set("recBuyStyle", CommonTool.recBuyStyle);
            // isAbout is added only on the egame platform; elsewhere the key is left out.
            if (CKSDK.getInstance().isEgamePlatform())
                info.set("isAbout", true);
            JsonObject copConf = getCopConfig();
            info.set("configInfo", copConf);
            String ckurl = getCKUrl();
            info.set("ckurl", ckurl);

            // isMoreGame is added only when SDK params exist and CK_CHANNELID equals "104". The
            // empty first branch keeps getString from being called on null params.
            if (null == CKSDK.getInstance().getSDKParams()) { // 如果sdk参数为空
            }  else if ("104".equals(CKSDK.getInstance().getSDKParams()
                    .getString("CK_CHANNELID"))) { // 如果参数不为空，判断是否是更多游戏渠道。
                info.add("isMoreGame", true); // 更多游戏总开关打开
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs even when a step above throws, so the script side still receives info with
            // whatever fields were set before the failure. The method returns null on both paths,
            // so callers get the data only through this call.
            JsonRpcCall(Lua_Cmd_ResultChannelInfo, info);
            Log.d("cksdk", "ResultChannelInfo:" + info.toString());
        }


        return null;
    }

    // 取得cop配置文件数据
    private JsonObject getCopConfig() {
        // Prefers the SDK's personal game config, parsed from its string form. When that config is
        // null or fails to parse, the local asset is used instead.
        JsonObject jsoObj = null;
        try {
            if (null != CKSDK.getInstance().getGamePersonalCfg()) {
                Log.d("cksdk", CKSDK.getInstance().getGamePersonalCfg().toString());
                jsoObj = JsonObject.readFrom(CKSDK.getInstance().getGamePersonalCfg().toString());
            } else {
                jsoObj = getLocalCop();
            }
        } catch (Exception e) {
            Log.e("cksdk", "getCopConfig error.");
            e.printStackTrace();
            jsoObj = getLocalCop();
        }
        return jsoObj;
    }

    // 取得cop配置文件数据
    private JsonObject getLocalCop() {
        // Returns the "default" object from the asset. A missing asset, bad JSON or an absent key
        // all give an empty object, so the caller never gets null.
        JsonObject jsoObj = null;
        try {
            JsonObject jsonObj = JsonObject.readFrom(SDKTools.readText(sActivity
                    .getAssets().open(COP_FILE_NAME)));
            jsoObj = GetJsonValObject(jsonObj, "default", null);
        } catch (Exception e) {
            Log.e("cksdk", "getLocalCop error.");
            e.printStackTrace();
        } finally {
            if (null == jsoObj) {
                jsoObj = new JsonObject();
            }
        }
        return jsoObj;
    }

    // 返回CK开关地址
    private String getCKUrl() {
        // Holds the switch URL from the SDK; a null value or an exception becomes an empty string.
        String value = "";
        try {
            value = CKSDK.getInstance().getSdkSwichUrl();
            if (null == value) {
                value = "";
            }
        } catch (Exception e) {
            Log.e("cksdk", "getCKUrl error.");
            e.printStackTrace();
            value = "";
        }
        return value;
    }
}
