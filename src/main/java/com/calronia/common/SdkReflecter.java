/*
 * Drives an SDK class that is looked up by name at run time and called only through reflection.
 * onCreate fills a static cache of Method objects, then calls the SDK's init with the activity,
 * this subclass's class name and the string "response". The lifecycle forwarders and request each
 * fetch their entry from that cache and call it. The cache is shared by every instance, so one
 * successful onCreate serves them all. Until it is filled, each forwarder only logs a
 * missing-method error. Subclasses supply response.
 */
package com.calronia.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class SdkReflecter {
    // fields
    private static final String LOG_TAG = "commonBaseSdk";
    private static final boolean DEBUG = true;
    private static final String SDK_CLASS_NAME = "com.mirolia.ul.CommonBaseSdk";
    /**
     * Static cache keyed by method name; it holds either all eleven SDK methods or none, because
     * init clears it when any lookup fails.
     */
    private static HashMap<String, Method> methodMap = new HashMap<String, Method>();

    // method names
    private static final String METHOD_INIT = "init";
    private static final String METHOD_JSONAPI = "JsonAPI";
    
    // activity
    private static final String METHOD_DESTROY = "onDestroy";
    private static final String METHOD_START = "onStart";
    private static final String METHOD_RESTART = "onRestart";
    private static final String METHOD_PAUSE = "onPause";
    private static final String METHOD_STOP = "onStop";
    private static final String METHOD_RESUME = "onResume";
    private static final String METHOD_ACTIVITYRESULT = "onActivityResult";
    private static final String METHOD_NEWINTENT = "onNewIntent";
    private static final String METHOD_CONFIGURATIONCHANGED = "onConfigurationChanged";


    /**
     * Reflection lookup runs only while the cache is empty. Once filled, later calls skip it and
     * return true, so each new activity's onCreate calls init again.
     */
    private boolean init() {
        boolean initSuccess = methodMap.size() > 0;

        if (methodMap.size() <= 0) {
            try {
                // Class.forName throws when the SDK class is absent, and the catch below turns
                // that into a false result.
                Class<?> sdkCls = Class.forName(SDK_CLASS_NAME);
                // method
                methodMap.put(METHOD_INIT, sdkCls.getMethod(METHOD_INIT, new Class[] {Activity.class, String.class, String.class}));
                // activity
                methodMap.put(METHOD_DESTROY, sdkCls.getMethod(METHOD_DESTROY, new Class[] {}));
                methodMap.put(METHOD_START, sdkCls.getMethod(METHOD_START, new Class[] {}));
                methodMap.put(METHOD_RESTART, sdkCls.getMethod(METHOD_RESTART, new Class[] {}));
                methodMap.put(METHOD_PAUSE, sdkCls.getMethod(METHOD_PAUSE, new Class[] {}));
                methodMap.put(METHOD_STOP, sdkCls.getMethod(METHOD_STOP, new Class[] {}));
                methodMap.put(METHOD_RESUME, sdkCls.getMethod(METHOD_RESUME, new Class[] {}));
                methodMap.put(METHOD_ACTIVITYRESULT, sdkCls.getMethod(METHOD_ACTIVITYRESULT, new Class[] {int.class, int.class, Intent.class}));
                methodMap.put(METHOD_NEWINTENT, sdkCls.getMethod(METHOD_NEWINTENT, new Class[] {Intent.class}));
                methodMap.put(METHOD_CONFIGURATIONCHANGED, sdkCls.getMethod(METHOD_CONFIGURATIONCHANGED, new Class[] {Configuration.class}));

                // method
                methodMap.put(METHOD_JSONAPI, sdkCls.getMethod(METHOD_JSONAPI, new Class[] {String.class}));

                initSuccess = true;
            } catch (Exception e) {
                // Drops entries added before the failing lookup, so a half-filled map cannot make
                // the next call report success or leave only some forwarders working.
                methodMap.clear();
                logError("Reflect CommonBaseSdk err:" + e.toString());
            }
        }

        return initSuccess;
    }

    /**
     * Calls the cached method with a null receiver, so each SDK method is invoked as static, with
     * the varargs as its arguments and ints boxed. Access, argument and in-SDK exceptions are
     * printed and swallowed, so callers get no failure signal from those.
     */
    private static void invoke(String methodName, Object... param) {
        Method m = methodMap.get(methodName);
        if (m != null) {
            try {
                m.invoke(null, param);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            logError("can't find method by name: " + methodName);
        }
    }
    
    protected static void logDebug(final String msg) {
        // DEBUG is a compile-time constant, so both log helpers print while it stays true.
        if (DEBUG) {
            Log.d(LOG_TAG, msg);
        }
    }
    
    protected static void logError(final String msg) {
        if (DEBUG) {
            Log.e(LOG_TAG, msg);
        }
    }
    
    /**
     * Each lifecycle forwarder passes its arguments straight through; a call made before a
     * successful onCreate only logs that the method is missing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        invoke(METHOD_ACTIVITYRESULT, requestCode, resultCode, data);
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        invoke(METHOD_CONFIGURATIONCHANGED, newConfig);
    }
    
    /**
     * The SDK's init is called only when the cache is ready; if reflection fails, the activity is
     * never handed over and the failure shows only in the error log.
     */
    public void onCreate(Activity activity) {
    	logDebug("SdkRefelct onCreate.");
        // create callback
        if (this.init()) {
        	logDebug("SdkRefelct inited.");
            // Passes the concrete subclass's name, e.g. SdkForUnity when created from that class,
            // together with "response", the name of the abstract callback below.
            invoke(METHOD_INIT, activity, this.getClass().getName(), "response");
            logDebug("SdkReflecter init ok");
        }
    }
    
    public void onDestroy() {
        invoke(METHOD_DESTROY);
    }

    public void onNewIntent(Intent intent) {
        invoke(METHOD_NEWINTENT, intent);
    }
    
    public void onPause() {
        invoke(METHOD_PAUSE);
    }
    
    public void onRestart() {
        invoke(METHOD_RESTART);
    }

    public void onResume() {
        invoke(METHOD_RESUME);
    }
    
    public void onStart() {
        invoke(METHOD_START);
    }

    public void onStop() {
        invoke(METHOD_STOP);
    }

    /**
     * Forwards the JSON string unchanged to the SDK's JsonAPI method after logging it; nothing is
     * returned to the caller.
     */
    public void request(String json) {
        logDebug("request:" + json);
        invoke(METHOD_JSONAPI, json);
    }

    /**
     * Callback whose name onCreate hands to the SDK; implementations receive a JSON string.
     */
    public abstract void response(final String json);
}
