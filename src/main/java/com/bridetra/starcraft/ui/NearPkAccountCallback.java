/*
 * Handles the life answer for a near row's PK button by reusing PkAccountCallback. The parent gets
 * a new PkRequestCallback, the row player's name and content, and a PkDialog in the "MyDialog"
 * style built from the player's pid and title. Both outcomes run the parent's handling first, then
 * make the row's PK button clickable again, so the button is usable after either a success or an
 * error.
 */
package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.model.NearPlayer;
import com.bridetra.starcraft.util.ResourceHelper;
import com.bridetra.starcraft.view.dialog.PkDialog;

/**
 * Life answer of a near row's PK button: the random pk's chain for the row's player
 */
class NearPkAccountCallback extends PkAccountCallback {
    private final DKNearActivity.ViewHolder viewHolder;

    NearPkAccountCallback(NearJoinClickListener listener, NearPlayer player,
            DKNearActivity.ViewHolder viewHolder) {
        super(new PkRequestCallback(listener.adapter.activity), player.getName(),
                new PkDialog(listener.adapter.activity.context,
                        ResourceHelper.getStyleId(listener.adapter.activity.context,
                                "MyDialog"), player.getPid(), player.getTitle()),
                player.getContent());
        this.viewHolder = viewHolder;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode, String message) {
        super.onError(transactionId, opId, errorCode, message);
        viewHolder.pkButton.setClickable(true);
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        super.onResponse(opId, response);
        viewHolder.pkButton.setClickable(true);
    }
}
