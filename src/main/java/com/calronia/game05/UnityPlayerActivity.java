package com.calronia.game05;

/**
 * Empty subclass; it adds nothing to UnityPlayerNativeActivity and exists only as a distinct class
 * name.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
