package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.manager.PlayerManager;

/**
 * Forwards the value reported by the player manager to the near activity
 *
 */
class NearActivityPageListener implements PlayerManager.PageListener {
    final DKNearActivity activity;

    NearActivityPageListener(DKNearActivity activity) {
        this.activity = activity;
    }

    /**
     * The life value is passed unchanged to onReceivedLifeCount.
     */
    @Override
    public void onLifeChanged(int life) {
        activity.onReceivedLifeCount(life);
    }

}
