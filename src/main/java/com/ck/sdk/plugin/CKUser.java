/*
 * Gives the game one entry point for login, exit, screen-change notices and user-data upload,
 * forwarding each call to a user plugin that init() loads from PluginFactory. When no plugin is
 * loaded, several methods fall back to simulated results: init and login report success with
 * toasts, exit hands control to the game's listener, screen notices show a toast, and user-data
 * upload opens a test dialog. With a plugin, the level, store, main-view and settlement notices
 * also drive CKAd, loading a banner on entering a screen and closing it on leaving. Some calls are
 * posted to the UI thread and others run on the caller's thread. The upload shares one stored
 * callback among the request, its task subclass and the test dialog.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏SDK对外接口
 */
public class CKUser {
    public static int ASYNACTION_TYPE0 = 0;
    private static final String TAG = "CKUser";
    /**
     * Assigned only in init()'s UI-thread runnable. A null value is what selects the simulated
     * paths below.
     */
    private IUser userPlugin = null;
    private static CKUser instance = null;
    /**
     * Holds the callback from the latest sendUserDataToCkServer call, and the HTTP task and the
     * test dialog both read it when they finish. A newer call therefore replaces the callback that
     * an earlier pending request will report to.
     */
    private SendUserDataCallBack sendUserDataCallBack;

    private CKUser() {
    }

    /**
     * 初始化插件
     */
    public void init() {
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no plugin is produced, init success is reported here at once with a default
                // InitResult. When a plugin is present, nothing in this method reports an init
                // result.
                userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
                if (userPlugin == null) {
                    CKSDK.getInstance().onInitResult(new InitResult());
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,初始化成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static CKUser getInstance() {
        if (instance == null) {
            instance = new CKUser();
        }
        return instance;
    }

    /**
     * 登录
     */
    public void login() {
        LogUtil.iT(TAG, "login called; userPlugin==" + userPlugin);
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userPlugin == null) {
                    // For the simulated login, the device IMEI fills both the first and third
                    // constructor arguments, and the channel and app ID are converted to strings.
                    LoginResult loginResult = new LoginResult(DeviceUtil.getIMEI(CKSDK.getInstance().getContext()), CKSDK.getInstance().getCurrChannel() + "",
                            DeviceUtil.getIMEI(CKSDK.getInstance().getContext()), CKSDK.getInstance().getCKAppID() + "");
                    CKSDK.getInstance().onLoginResult(loginResult);
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,登陆成功", Toast.LENGTH_SHORT).show();
                } else {
                    userPlugin.login();
                }
            }
        });
    }

    public void login(final String customData) {
        LogUtil.iT(TAG, "login called ");
        // There is no simulated result here: without a plugin the call is dropped and no login
        // result is reported.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.login(customData);
                }
            });
        }
    }

    public boolean isSupportLogout() {
        // Reports false when no plugin is loaded.
        return userPlugin == null ? false : userPlugin.isSupportLogout();
    }

    /**
     * 注销
     */
    public void logout() {
        LogUtil.iT(TAG, "logout called ");
        if (userPlugin != null) {
            // Runs on the caller's thread instead of being posted to the UI thread.
            userPlugin.logout();
        }
    }

    /**
     * 用户扩展数据提交接口，用于游戏上报角色信息
     */
    public void submitExtraData(final UserExtraData extraData) {
        LogUtil.iT(TAG, "submitExtraData called");
        // Extra data is dropped when no plugin is loaded.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.submitExtraData(extraData);
                }
            });
        }
    }

    /**
     * 退出
     * 注意 没有插件时，由cp的退出处理
     */
    public void exit(final ExitIAPListener exitIAPListener) {
        LogUtil.iT(TAG, "exit called ");
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a plugin, the game's own exit flow runs through showExit, so
                // exitIAPListener must be non-null on this path.
                if (userPlugin == null) {
                    showTip();
                    exitIAPListener.showExit();
                } else {
                    userPlugin.exit(exitIAPListener);
                }
            }
        });
        // Called whether or not a plugin exists. The banner close is requested after the exit
        // runnable has been posted or run, so the exit handling comes first.
        CKAd.getInstance().closeAA(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_EXITT_GAME);
    }

    private void showTip() {
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,默认使用cp退出", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更多游戏接口
     */
    public void moreGame() {
        LogUtil.iT(TAG, "moreGame called userPlugin" + userPlugin);
        // The call is posted only when a plugin is loaded; otherwise it only logs.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "userPlugin.moreGame() call");
                    userPlugin.moreGame();
                }
            });
        }
    }

    /**
     * 游戏插件是否支持背景音乐控制
     */
    public boolean isMusicEnabled() {
        return userPlugin == null ? false : userPlugin.isMusicEnabled();
    }

    /**
     * 设置游戏类型
     */
    public void setGameType(int gameType) {
        LogUtil.iT("CKUser gameType", gameType);
        // Persisted through SPUtil under the key game_type; nothing in this class reads it back.
        SPUtil.setInt(CKSDK.getInstance().getContext(), "game_type", gameType);
    }

    /**
     * 游戏内部是否需要登录，读取参数LoginToCp，未配置时为false
     */
    public boolean isLoinToCp() {
        // getBoolean can return null when LoginToCp is absent, and that case maps to false. The
        // parameter is looked up twice.
        return CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp") == null ? false : CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp");
    }

    /**
     * 通知sdk关卡进入
     */
    public void toLevel(int level_type, String level_name) {
        LogUtil.iT(TAG, "toLevel called ");
        // Without a plugin, this and the other screen notices only show a toast and request no
        // ads. With a plugin, the plugin call runs on the caller's thread, and CKAd then posts its
        // ad work to the UI thread.
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "进入关卡", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            userPlugin.toLevel(level_type, level_name);
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_TOLEVEL);
        }
    }

    /**
     * 通知sdk关卡退出
     */
    public void exitLevel(int level_type, String level_name, boolean isSuccess) {
        LogUtil.iT(TAG, "exitLevel called ");

        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "退出关卡", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            userPlugin.exitLevel(level_type, level_name, isSuccess);
            // Leaving a level requests an interstitial and closes the banner, both at the
            // exit-level position. Both calls go through CKAd's posting, so they reach the plugin
            // in this order.
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_INTERSTITIAL, CKAd.AD_POSITION_EXITLEVEL);
            CKAd.getInstance().closeAA(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_EXITLEVEL);
        }
    }

    /**
     * 通知sdk商城进入
     */
    public void toStore() {
        LogUtil.iT(TAG, "toStore called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "进入商城", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            userPlugin.toStore();
            // The banner is loaded at the to-store position, and exitStore later closes the banner
            // at the exit-store position.
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_TOSTORE);
        }
    }

    /**
     * 通知sdk商城退出
     */
    public void exitStore() {
        LogUtil.iT(TAG, "exitStore called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "退出商城", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            userPlugin.exitStore();
            // Like exitLevel, this loads an interstitial first and then closes the banner at the
            // same position.
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_INTERSTITIAL, CKAd.AD_POSITION_EXITSTORE);
            CKAd.getInstance().closeAA(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_EXITSTORE);
        }
    }

    /**
     * 通知sdk进入游戏主页面
     */
    public void toMainView() {
        LogUtil.iT(TAG, "toMainView called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "进入主界面", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            userPlugin.toMainView();
            // Loads the banner at the main-page position. exitMainView closes the banner at the
            // exit-to-main-page position.
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_TOMAINPAGE);
        }
    }

    /**
     * 通知sdk从游戏主页面退出
     */
    public void exitMainView() {
        LogUtil.iT(TAG, "exitMainView called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "退出主界面", Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            userPlugin.exitMainView();
            CKAd.getInstance().closeAA(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_EXITTOMAINPAGE);
        }
    }

    /**
     * 通知sdk进入结算，排行榜等界面
     */
    public void toSettlement() {
        LogUtil.iT(TAG, "toSettlement called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "进入结算页", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            userPlugin.toSettlement();
            // Loads the banner at the settlement position. exitSettlement closes the banner at the
            // exit-settlement position.
            CKAd.getInstance().loadAd(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_TOSETTLEMENT);
        }
    }

    /**
     * 通知sdk从结算，排行榜等界面退出
     */
    public void exitSettlement() {
        LogUtil.iT(TAG, "exitSettlement called ");
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CKSDK.getInstance().getContext(), "退出结算页", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            userPlugin.exitSettlement();
            CKAd.getInstance().closeAA(CKAd.AD_TYPE_BANNER, CKAd.AD_POSITION_EXITSETTLEMENT);
        }
    }


    /**
     * 通知sdk进入设置界面
     */
    public void toSetting() {
        LogUtil.iT(TAG, "toSetting called ");
        if (userPlugin != null) {
            // There is no toast fallback and no ad call here; without a plugin this has no effect.
            userPlugin.toSetting();
        }

    }

    /**
     * 发送用户数据到CK服务器
     *
     * @param context      上下文对象
     * @param userId       用户id
     * @param userName     用户名
     * @param sendUserData 发送成功与否回调
     */
    public void sendUserDataToCkServer(Context context, String userId, String userName, SendUserDataCallBack sendUserData) {
        // Stored before either branch so that the test dialog and the async task can report
        // through it.
        sendUserDataCallBack = sendUserData;
        LogUtil.iT(TAG, "sendUserDataToCkServer called userId = " + userId + ";userName=" + userName);
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a plugin no request is sent. The test dialog lets a tester choose
                    // which callback fires.
                    sendUserResultTest();
                }
            });
        } else {
            // A null or empty userId fails synchronously on the caller's thread, before any
            // request is built.
            if (TextUtils.isEmpty(userId)) {
                sendUserData.sendUserDataFail("处理失败,传入的数据为空!");
            } else {
                JSONObject verifyInfo = new JSONObject();
                try {
                    verifyInfo.put("userId", userId);
                    // A null userName falls back to the user id. For example, userId "42" with a
                    // null userName gives {"userId":"42","userName":"42"}.
                    if (userName == null) {
                        verifyInfo.put("userName", userId);
                    } else {
                        verifyInfo.put("userName", userName);
                    }

                } catch (JSONException e) {
                    // The exception is only logged; the request is still built and sent with
                    // whatever fields were added.
                    e.printStackTrace();
                }
                RequestBean requestBean = RequestParamUtil.getLoginRequestBean("10001", verifyInfo);
                requestBean.addParam("loginType", "2");
                // execute returns without waiting for the reply. The outcome arrives later in
                // onPostExecute through sendUserDataCallBack.
                new SendUserDataToCkServerHttpAsyncTask(context).execute(requestBean);
            }

        }

    }

    protected class SendUserDataToCkServerHttpAsyncTask extends HttpAsyncTask<JSONObject> {
        private Context context;

        public SendUserDataToCkServerHttpAsyncTask(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A null result counts as a network failure and is reported before any field is read.
            if (result == null) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                sendUserDataCallBack.sendUserDataFail("网络异常");
                return;
            }
            try {
                // getInt throws JSONException when resultCode is missing or cannot be read as an
                // int, which leads to the parse-failure branch. Any negative code is an error, for
                // example -1; a code of 0 or more counts as success.
                int resultcode = result.getInt("resultCode");
                if (resultcode < 0) {
                    // getString throws if errMsg is absent, so an error reply without it is
                    // reported as a parse failure instead.
                    String errormsg = result.getString("errMsg");
                    Toast.makeText(mContext, errormsg, Toast.LENGTH_SHORT).show();
                    sendUserDataCallBack.sendUserDataFail(errormsg);
                } else {
                    // optJSONObject returns null when "result" is missing; the uid is then empty.
                    JSONObject jsonObjectResult = result.optJSONObject("result");
                    String uid = jsonObjectResult != null ? jsonObjectResult.optString("uid") : "";
                    // The uid is saved under USER_ID before the success callback fires. For
                    // example, {"resultCode":0,"result":{"uid":"abc"}} stores abc.
                    SPUtil.setString(context, "USER_ID", uid);
                    sendUserDataCallBack.sendUserDataSuccess();
                    LogUtil.iT(TAG, "cp send user data success");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                sendUserDataCallBack.sendUserDataFail("数据解析异常");
            }
        }
    }

    /**
     * Builds the dialog on CKSDK's context and is only reached through the runnable that
     * sendUserDataToCkServer posts to the UI thread. The negative button reports success and the
     * positive button reports failure.
     */
    private void sendUserResultTest() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CKSDK.getInstance().getContext())
                .setMessage("点击\"成功测试\"，会收到发送用户信息成功回调;点击\"失败测试\"，会收到发送用户信息回调")
                .setNegativeButton("成功测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserDataCallBack.sendUserDataSuccess();
                    }
                }).setPositiveButton("失败测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserDataCallBack.sendUserDataFail("模拟发送失败");
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 异步接口
     */
    public void asyncAction(String data, int type
    ) {
        LogUtil.iT(TAG, "asyncAction called ");
        // Runs on the caller's thread and does nothing without a plugin.
        if (userPlugin != null) userPlugin.asyncAction(data, type);
    }
}
