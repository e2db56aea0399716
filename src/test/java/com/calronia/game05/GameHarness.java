package com.calronia.game05;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.calronia.common.SdkReflecter;
import com.calronia.common.ULUnityBridge;
import com.eclipsesource.json.JsonObject;
import com.mirolia.ul.LogoActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.SDKCore;

/**
 * Does what Android and the Unity side do: launches the app as the launcher does and sends
 * requests through ULUnityBridge, then waits for the main looper and background tasks.
 */
public final class GameHarness {
    public static final String RECEIVER = "SdkManager";
    public static final String RECEIVER_METHOD = "OnSdkMessage";

    public static ActivityController<LogoActivity> logo;
    public static ActivityController<Game05MainActivity> game;
    public static Intent started;

    /** Starts LogoActivity, then the activity that it starts, as in a fresh process. */
    public static Game05MainActivity launch() throws Exception {
        // SdkReflecter reflects once a process; each test is a fresh start of the app
        Field methodMap = SdkReflecter.class.getDeclaredField("methodMap");
        methodMap.setAccessible(true);
        ((Map<?, ?>) methodMap.get(null)).clear();
        // Clear what the last test left in the shared recorders, so replies() and lifeCycles see
        // only this launch.
        UnityPlayer.sent.clear();
        UCGameSdk.defaultSdk().lifeCycles.clear();
        // Each launch starts with the pay SDK answering unpaid and no pay intent recorded.
        SDKCore.answerPaid(false);
        SDKCore.lastPayIntent = null;

        logo = Robolectric.buildActivity(LogoActivity.class).setup();
        // The game activity gets the exact intent LogoActivity started, extras included.
        started = shadowOf(logo.get()).getNextStartedActivity();
        game = Robolectric.buildActivity(Game05MainActivity.class, started).setup();
        settle();
        ULUnityBridge.setReceiver(RECEIVER, RECEIVER_METHOD);
        return game.get();
    }

    /** Runs what the main looper holds and waits for the background tasks, until all is done. */
    public static void settle() throws Exception {
        // Looper work and background tasks can queue more of each other, so one pass could miss
        // later steps. The empty task on the default serial executor finishes only after every
        // task queued before it. If one of those tasks hangs, get throws after 20 seconds.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... none) {
                    return null;
                }
            }.execute().get(20, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void send(String request) throws Exception {
        ULUnityBridge.receiveFromUnity(request);
        settle();
    }

    /** The params of each reply sent to Unity with this command, in order. */
    public static List<JsonObject> replies(String command) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        // Hold the list's lock while iterating, so an add from another thread can't break the
        // loop.
        synchronized (UnityPlayer.sent) {
            for (String[] message : UnityPlayer.sent) {
                // message[2] holds the reply's JSON text. A reply without "method" would throw
                // here.
                JsonObject reply = JsonObject.readFrom(message[2]);
                if (command.equals(reply.get("method").asString())) {
                    found.add(reply.get("params").asObject());
                }
            }
        }
        return found;
    }
}
