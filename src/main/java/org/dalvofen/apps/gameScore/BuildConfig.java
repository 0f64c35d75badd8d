package org.dalvofen.apps.gameScore;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
