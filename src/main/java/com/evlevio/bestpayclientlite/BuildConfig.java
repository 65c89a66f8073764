package com.evlevio.bestpayclientlite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
