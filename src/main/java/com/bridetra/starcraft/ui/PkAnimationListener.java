/*
 * Runs the last steps of a pk start around the animation built in PkStartCallback. When the
 * animation starts, it shows the pk dialog unless the activity is finishing. When it ends, it
 * greys the animated life icon, dismisses the dialog, sends a WebSocketData pk message and sets
 * the socket state to 0. It then tells any registered start-competition callback and ViewManager.
 * The activity is reached through three outer links: PkStartCallback, then PkAccountCallback, then
 * PkRequestCallback.
 */
package com.bridetra.starcraft.ui;

import android.app.Dialog;
import android.view.animation.Animation;

import com.bridetra.starcraft.callback.DKStartCompetitionCallback;
import com.bridetra.starcraft.core.CallbackHolder;
import com.bridetra.starcraft.http.response.PkStartResponse;
import com.bridetra.starcraft.manager.PlayerManager;
import com.bridetra.starcraft.manager.WebSocketManager;
import com.bridetra.starcraft.model.WebSocketData;
import com.bridetra.starcraft.util.ResourceHelper;
import com.bridetra.starcraft.view.ViewManager;

/**
 * Listener of the animation played when a pk starts
 */
class PkAnimationListener implements Animation.AnimationListener {
    final PkStartCallback outer;
    private final Dialog dialog;
    private final String roomId;
    private final String playerName;
    private final PkStartResponse response;

    PkAnimationListener(PkStartCallback outer, Dialog dialog,
            String roomId, String playerName, PkStartResponse response) {
        this.outer = outer;
        this.dialog = dialog;
        this.roomId = roomId;
        this.playerName = playerName;
        this.response = response;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This uses the same index PkStartCallback animated. With lifeCount 3, lifeImages[2] gets
        // the "dk_tili_no" image.
        outer.outer.outer.activity.lifeImages[outer.outer.outer.activity.lifeCount - 1]
                .setImageResource(ResourceHelper.getDrawableId(
                        outer.outer.outer.activity.context,
                        "dk_tili_no"));
        dialog.dismiss();

        WebSocketData webSocketData = new WebSocketData();
        webSocketData.setCompetitionId(outer.outer.outer.activity.competition.getCompetitionId());
        // pkType 3 and the room id are set here. A non-numeric roomId string throws
        // NumberFormatException before anything is sent.
        webSocketData.setPkType(3);
        webSocketData.setRoomId(Integer.parseInt(roomId));
        webSocketData.setUserId(PlayerManager.getInstance().getUserId());
        webSocketData.setPlayerName(playerName);
        webSocketData.setPkId(response.getPkId());
        webSocketData.setTimestamp(System.currentTimeMillis());
        WebSocketManager.getInstance().send(webSocketData);
        WebSocketManager.getInstance().setState(0);

        DKStartCompetitionCallback callback = CallbackHolder.getInstance()
                .getStartCompetitionCallback();
        // The host callback is optional. With none registered, ViewManager is still told that the
        // competition started.
        if (callback != null) {
            callback.onOnCompetitionStart(response.getMatchId(),
                    outer.outer.outer.activity.competition.getCompetitionId());
        }
        ViewManager.getInstance().onCompetitionStarted();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Showing a dialog on an activity that is closing can make Android throw, so the dialog is
        // shown only while the activity is alive.
        if (!outer.outer.outer.activity.isFinishing()) {
            dialog.show();
        }
    }

}
