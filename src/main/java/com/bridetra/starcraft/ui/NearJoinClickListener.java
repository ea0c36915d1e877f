/*
 * Starts a join attempt from a row of the near list. Unless RequestLock reports locked, it
 * disables the row's pk button and requests the player's life for the activity's competition.
 * NearPkAccountCallback then handles the result.
 */
package com.bridetra.starcraft.ui;

import android.view.View;
import android.widget.Toast;

import com.bridetra.starcraft.model.NearPlayer;
import com.bridetra.starcraft.util.NetworkUtil;
import com.bridetra.starcraft.util.RequestLock;
import com.bridetra.starcraft.util.RequestManager;

/**
 * Listener of join attempt to the near competition
 * 
 */
class NearJoinClickListener implements View.OnClickListener {
    
    final DKNearActivity.NearListAdapter adapter;
    private final DKNearActivity.ViewHolder viewHolder;
    private final NearPlayer player;

    NearJoinClickListener(DKNearActivity.NearListAdapter adapter,
            DKNearActivity.ViewHolder viewHolder, NearPlayer player) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // While the lock is held, a tap does nothing and the button keeps its current state.
        if (!RequestLock.getInstance().isLocked()) {
            // The button is disabled before the network check. It is re-enabled here only when no
            // network is found; otherwise its state is left to NearPkAccountCallback.
            viewHolder.pkButton.setClickable(false);
            if (NetworkUtil.isNetworkAvailable(adapter.activity.context)) {
                RequestManager.getInstance().requestPlayerLife(
                        adapter.activity.competition.getCompetitionId(), new NearPkAccountCallback(
                                this, player, viewHolder));
            } else {
                viewHolder.pkButton.setClickable(true);
                Toast.makeText(adapter.activity.context, "网络服务异常，请检查网络连接",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
