// Stand-in for the UC game SDK: answers init with a type-101 response, shows a plain exit dialog
// and records the lifecycle events that it is given.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    public static final int EXIT_STATUS_EXIT = 10;
    public static final int EXIT_STATUS_CONTINUE = -703;
    private static final UCGameSdk instance = new UCGameSdk();

    private final HashMap<Integer, Object> callbacks = new HashMap<Integer, Object>();
    /** The Bundle of the last init, and every lifecycle event received, for a reader to check. */
    public Bundle initBundle;
    public final List<ActivityLifeCycle> lifeCycles = new ArrayList<ActivityLifeCycle>();

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void setCallback(int type, Object listener) {
        callbacks.put(type, listener);
    }

    public void init(Activity activity, Bundle bundle) {
        Log.i(TAG, "init " + bundle);
        initBundle = bundle;
        SDKCallbackListener listener = (SDKCallbackListener) callbacks.get(1);
        if (listener != null) {
            listener.onSuccessful(0, new Response(101, 0, "init ok"));
        }
    }

    public void exit(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setMessage("UC: exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(EXIT_STATUS_EXIT, "exit");
                    }
                }).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(EXIT_STATUS_CONTINUE, "continue");
                    }
                }).create().show();
    }

    public void lifeCycle(Activity activity, ActivityLifeCycle event) {
        Log.i(TAG, "lifeCycle " + event);
        lifeCycles.add(event);
    }
}
