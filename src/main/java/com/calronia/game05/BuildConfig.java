package com.calronia.game05;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
