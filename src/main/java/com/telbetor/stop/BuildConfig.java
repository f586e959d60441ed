package com.telbetor.stop;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
