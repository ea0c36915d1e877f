/*
 * First step of a random pk on the near screen. On success it builds a PkDialog from the response
 * and asks for the player's life, handing PkAccountCallback the target and the dialog. On error it
 * re-enables the random pk button and shows a toast: one text for code 1011 and another for every
 * other code.
 */
package com.bridetra.starcraft.ui;

import android.widget.Toast;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.RandomPkResponse;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;
import com.bridetra.starcraft.view.dialog.PkDialog;

/**
 * Callback of pk request
 *
 */
class PkRequestCallback implements RequestManager.RequestCallback {
    final DKNearActivity activity;

    PkRequestCallback(DKNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        activity.randomPkButton.setClickable(true);
        if (errorCode == 1011) {
            Toast.makeText(activity.context, "没有可pk对象",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, "发起随机pk失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        // name becomes the targetId of PkAccountCallback and content its extra. pid and title go
        // only to the dialog.
        RandomPkResponse resp = (RandomPkResponse) response;
        // The dialog is only built here. PkAnimationListener shows it when the start animation
        // begins.
        PkDialog customDialog = new PkDialog(activity.context,
                ResourceHelper.getStyleId(activity.context, "MyDialog"), resp.getPid(),
                resp.getTitle());
        RequestManager.getInstance().requestPlayerLife(
                activity.competition.getCompetitionId(), new PkAccountCallback(this,
                        resp.getName(), customDialog, resp.getContent()));
    }

}
