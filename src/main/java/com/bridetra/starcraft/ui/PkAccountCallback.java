/*
 * Second step of a random pk: it handles the life lookup made once PkRequestCallback has a target.
 * On success it stores the life info on the near activity and in PlayerManager, then calls
 * notifyLifeChanged. With life left it sends the pk request, and PkStartCallback carries the
 * dialog and target. With no life it re-enables the random pk button and toasts the recovery time.
 * The activity is reached through outer.activity.
 */
package com.bridetra.starcraft.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.bridetra.starcraft.DKZBSPlatform;
import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.LifeInfoResponse;
import com.bridetra.starcraft.manager.PlayerManager;
import com.bridetra.starcraft.pk.PkNotifier;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.TimeFormatter;

/**
 * Callback of the life value request made before starting a pk
 * 
 */
class PkAccountCallback implements RequestManager.RequestCallback {
    final PkRequestCallback outer;
    private final String targetId;
    private final Dialog dialog;
    private final String extra;

    PkAccountCallback(PkRequestCallback outer, String targetId, Dialog dialog,
            String extra) {
        this.outer = outer;
        this.targetId = targetId;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        // The button is re-enabled on any error. Only 1004 and 1005 get feedback.
        outer.activity.randomPkButton.setClickable(true);
        switch (errorCode) {
        case 1004: // invalid login
            DKZBSPlatform.getInstance().a(outer.activity.context, null);
            break;
        case 1005: // show a parameter error toast
            Toast.makeText(outer.activity.context, "参数错误",
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        LifeInfoResponse rsp = (LifeInfoResponse) response;
        outer.activity.lifeInfo = rsp;
        // lifeCount is stored before the check. Later steps index lifeImages with lifeCount - 1,
        // and the pk is only requested when the value is above 0, so that index starts at 0 or
        // more on this path.
        outer.activity.lifeCount = rsp.getLife();
        PlayerManager.getInstance().setLife(rsp.getLife());
        PlayerManager.getInstance().notifyLifeChanged();
        if (outer.activity.lifeCount > 0) {
            // The requested notice goes out before the pk request, so it appears even if
            // PkStartCallback later reports an error.
            PkNotifier.notifyPkRequested(outer.activity.context);
            // targetId is sent as the pk target and passed on as playerName, while extra arrives
            // in PkStartCallback as roomId. Keep the argument order.
            RequestManager.getInstance().requestPk(outer.activity.competition.getCompetitionId(),
                    targetId, 1, new PkStartCallback(this, dialog,
                            extra, targetId));
        } else {
            // Only the random pk button is re-enabled; with no stored life info, no toast is
            // shown.
            outer.activity.randomPkButton.setClickable(true);
            if (outer.activity.lifeInfo != null) {
                Toast.makeText(
                        outer.activity.context,
                        "您的生命值不足，还有"
                                + TimeFormatter.format(outer.activity.lifeInfo.getRecoverTime())
                                + "时间恢复体力", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
