/*
 * Singleton over the pay plugin, which PluginFactory makes from CK_PLUGIN_2. CKSDK.init calls init
 * after it stores the activity, because init posts to that activity's UI thread. pay forwards to
 * the plugin when one exists. Otherwise it reports code 11 to the game through CKSDK.onResult,
 * which covers both an unconfigured plugin and a pay made before the plugin has been made.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.interfaces.IPay;
import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.utils.LogUtil;

/**
 * 游戏SDK支付接口
 */
public class CKPay {
    private static final String TAG = "CKPay";
    /**
     * Written on the UI thread by init and read by pay on the caller's thread.
     */
    private IPay payPlugin = null;
    private RewardListener rewardListener = null;
    private static CKPay instance = null;

    private CKPay() {
    }

    public static CKPay getInstance() {
        if (instance == null) {
            instance = new CKPay();
        }
        return instance;
    }

    /**
     * 初始化插件
     */
    public void init() {
        // runOnUiThread runs at once when called on the UI thread and is queued otherwise. In the
        // queued case payPlugin can still be null just after init returns.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
                if (payPlugin == null) {
                    LogUtil.iT(TAG, "payPlugin is null");
                }
            }
        });
    }

    /**
     * 支付；没有支付插件时支付失败(11)
     */
    public void pay(PayParams params) {
        LogUtil.iT(TAG, "pay called; plugin null? " + (payPlugin == null));
        // Failure goes out through onResult, not onPayResult, so the game sees it as a generic
        // result code.
        if (payPlugin == null) {
            CKSDK.getInstance().onResult(11, "no pay plugin");
        } else {
            payPlugin.pay(params);
        }
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }
}
