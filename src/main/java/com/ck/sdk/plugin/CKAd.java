/*
 * Forwards ad requests from the game to an ad plugin that PluginFactory creates, through one
 * shared instance. init() creates the plugin on the UI thread and stores it in adPlugin. Every
 * other method checks that field and does nothing while it is null. Most methods post their work
 * with runOnUiThread, but asynAction calls the plugin on the caller's thread. CKUser drives this
 * class from its screen-change hooks, loading and closing ads with the type and position constants
 * declared here.
 */
package com.ck.sdk.plugin;

import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.interfaces.AdCKSDKListener;
import com.ck.sdk.interfaces.IAd;
import com.ck.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 游戏SDK对外接口
 */
public class CKAd {
    private static final String TAG = "CKAd";
    // 平台分配，广告类型定义
    public static final int AD_TYPE_CLOSE_BANNER = 8;
    /**
     * Ad type codes are passed unchanged to the plugin's loadAd and closeAA. CKUser uses only the
     * banner and interstitial codes.
     */
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_INTERSTITIAL = 2;
    public static final int AD_TYPE_VIDEO = 3;

    // 平台分配，广告位置定义，付费失败
    public static final int AD_POSITION_PAYFAIL = 3;
    //模拟cp根据需求，拓展通知广告的类型
    public static final int AD_ASYN_TYPE1 = 1;

    // 游戏中广告位置定义
    public static final int AD_POSITION_EXITSTORE = 1;
    /**
     * Position codes name the game screen an ad belongs to and are passed through unchanged. Each
     * CKUser enter or exit hook pairs with one of them.
     */
    public static final int AD_POSITION_EXITLEVEL = 2;

    public static final int AD_POSITION_EXITSETTLEMENT = 5;
    public static final int AD_POSITION_TOSTORE = 6;
    public static final int AD_POSITION_TOLEVEL = 7;
    public static final int AD_POSITION_TOMAINPAGE = 8;
    public static final int AD_POSITION_TOSETTLEMENT = 9;
    public static final int AD_POSITION_EXITTOMAINPAGE = 10;
    public static final int AD_POSITION_EXITT_GAME = 11;

    //悬浮框广告
    public static final int AD_POSITION_FLOATVIEW = 4;
    /**
     * Assigned only by init()'s runnable. It stays null if PluginFactory returns no plugin, and
     * then every forwarding method becomes a no-op.
     */
    private IAd adPlugin = null;
    private static CKAd instance = null;

    private CKAd() {
    }

    /**
     * 初始化插件
     */
    public void init() {
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A forwarding runnable that executes before this assignment finds adPlugin null
                // and does nothing. Such calls are not queued for later.
                adPlugin = (IAd) PluginFactory.getInstance().initPlugin(6);
                if (adPlugin == null) {
                    LogUtil.iT(TAG, "adPlugin is null");
                }
            }
        });
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static CKAd getInstance() {
        if (instance == null) {
            instance = new CKAd();
        }
        return instance;
    }

    /**
     * 关闭广告
     */
    public void closeAA(final int adType, final int position) {
        // The null check in this log is read on the caller's thread before posting. It can
        // therefore report null even when the plugin is set by the time the runnable runs.
        LogUtil.iT(TAG, "closeAA called; plugin null? " + (adPlugin == null));
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adPlugin != null) {
                    adPlugin.closeAA(adType, position);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    public void loadAd(final int adType, final int position) {
        LogUtil.iT(TAG, "loadXX called; plugin null? " + (adPlugin == null));
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adPlugin != null) {
                    adPlugin.loadAd(adType, position);
                }
            }
        });
    }

    /**
     * Forwards only the ad type, calling the plugin's one-argument loadAd.
     */
    public void loadAd(final int adType) {
        LogUtil.iT(TAG, "loadXX called; plugin null? " + (adPlugin == null));
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adPlugin != null) {
                    adPlugin.loadAd(adType);
                }
            }
        });
    }

    /**
     * 异步接口
     */
    public void asynAction(JSONObject data, int type) {
        LogUtil.iT(TAG, "asynAction called; plugin null? " + (adPlugin == null));
        // This call is not posted to the UI thread, so the plugin runs on whatever thread called
        // asynAction.
        if (adPlugin != null) adPlugin.asynAction(data, type);
    }

    /**
     * 显示浮动窗口
     */
    public void showFlowView() {
        LogUtil.iT(TAG, "showFlowView called; plugin null? " + (adPlugin == null));
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adPlugin != null) {
                    adPlugin.showFlowView();
                }
            }
        });
    }

    /**
     * 隐藏浮动窗口
     */
    public void hideFlowView() {
        LogUtil.iT(TAG, "hideFlowView called; plugin null? " + (adPlugin == null));
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adPlugin != null) {
                    adPlugin.hideFlowView();
                }
            }
        });
    }

    /**
     * 设置广告监听
     *
     * @param adListener 广告监听器
     */
    public void setAdListener(final AdCKSDKListener adListener) {
        // Posted after init()'s runnable, so the plugin that it creates gets the listener.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is not stored here. If adPlugin is null when this runs, the
                // listener is discarded.
                if (adPlugin != null) {
                    adPlugin.setAdListener(adListener);
                }
            }
        });
    }

    private void showTip() {
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,默认使用cp退出", Toast.LENGTH_SHORT).show();
    }
}
