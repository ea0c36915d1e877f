/*
 * Process-wide singleton that holds one DKStartCompetitionCallback. The getter returns null until
 * setStartCompetitionCallback runs, and each later set replaces the earlier callback.
 */
package com.bridetra.starcraft.core;

import com.bridetra.starcraft.callback.DKStartCompetitionCallback;

/**
 * Holds the callbacks that the host registers
 */
public class CallbackHolder {
    private static final CallbackHolder INSTANCE = new CallbackHolder();
    private DKStartCompetitionCallback startCompetitionCallback;

    public static CallbackHolder getInstance() {
        return INSTANCE;
    }

    public DKStartCompetitionCallback getStartCompetitionCallback() {
        return startCompetitionCallback;
    }

    public void setStartCompetitionCallback(DKStartCompetitionCallback callback) {
        this.startCompetitionCallback = callback;
    }
}
