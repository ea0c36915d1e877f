/*
 * Handles the rank-list page request for the competition screen. On failure it resets the
 * activity's paging state and end view. On success it stores the response on the activity and
 * passes the rest of the work to a CompetitionDetailLoader on a new thread.
 */
package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.RankListResponse;
import com.bridetra.starcraft.util.RequestManager;

/**
 * Callback of competition detail request
 */
class CompetitionDetailCallback implements RequestManager.RequestCallback {
    final DKCompetitionActivity activity;

    CompetitionDetailCallback(DKCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        activity.pageState = 1;
        activity.updateListEndView(activity.listEndView);
        // requestingPage goes back to -1 here, as NearLoadMoreCallback does after each load-more
        // response.
        activity.requestingPage = -1;
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        activity.rankListResponse = (RankListResponse) response;
        new Thread(new CompetitionDetailLoader(this)).start();
    }

}
