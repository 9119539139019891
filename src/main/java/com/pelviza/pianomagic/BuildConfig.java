package com.pelviza.pianomagic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
