package com.jalmetro.gun.simulator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
