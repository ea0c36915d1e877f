/*
 * Keeps one process-wide list of registered activities and finishes each of them when
 * onCompetitionStarted is called. The loop walks a copy, so a call to unregister during the loop
 * cannot disturb it.
 */
package com.bridetra.starcraft.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the library's open screens, so that all leave when a match starts
 */
public class ViewManager {
    private static final ViewManager INSTANCE = new ViewManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public void onCompetitionStarted() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
