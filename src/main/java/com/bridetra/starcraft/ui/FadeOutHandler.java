/*
 * Handles message 1 by playing the "gradually_out" animation on the list activity's tip view and
 * then hiding it; other codes are ignored.
 */
package com.bridetra.starcraft.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bridetra.starcraft.util.ResourceHelper;

/**
 * Handler that fades out the tip view of the competition list
 */
class FadeOutHandler extends Handler {
    final CompetitionListActivity activity;

    FadeOutHandler(CompetitionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Animation animation = AnimationUtils.loadAnimation(
                    activity, ResourceHelper.getAnimId(activity, "gradually_out"));
            activity.tipView.startAnimation(animation);
            // INVISIBLE is set right after the animation starts, so the view keeps its space in
            // the layout after the fade.
            activity.tipView.setVisibility(View.INVISIBLE);
            break;
        }
    }

}
