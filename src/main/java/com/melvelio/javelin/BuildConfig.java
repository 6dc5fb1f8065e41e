package com.melvelio.javelin;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
