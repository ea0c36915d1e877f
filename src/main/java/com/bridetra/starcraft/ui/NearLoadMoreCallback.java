/*
 * Appends another page to the near list and reports the outcome to the activity's handler as
 * message 1001 with a Byte state. An error sends state 2. A response with rows sends 0, and one
 * with no rows sends 2.
 */
package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.model.NearListResponse;
import com.bridetra.starcraft.util.RequestManager;

/**
 * Callback of near list loadmore request
 * 
 *
 */
class NearLoadMoreCallback implements RequestManager.RequestCallback {
    final DKNearActivity activity;

    NearLoadMoreCallback(DKNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        activity.handler
                .sendMessage(activity.handler.obtainMessage(
                        1001, Byte.valueOf((byte) 2)));
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        byte result = 0;
        NearListResponse rsp = (NearListResponse) response;
        if (rsp != null) {
            if (rsp.getList().size() > 0) {
                // Rows are added, and pageIndex advanced, only when verifyDataUpdate accepts them
                // against lastPageData. A rejected page still reports state 0.
                if (activity
                        .verifyDataUpdate(
                                activity.lastPageData, rsp.getList())) {
                    activity.nearList.addAll(rsp.getList());
                    activity.nearAdapter.notifyDataSetChanged();
                    activity.pageIndex++;
                }
            } else {
                result = 2;
            }
            activity.handler
                    .sendMessage(activity.handler
                            .obtainMessage(1001));
        }

        activity.handler.sendMessage(activity.handler
                .obtainMessage(1001, Byte.valueOf(result)));
        // requestingPage returns to -1 after every response, including a null one.
        activity.requestingPage = -1;

    }

}
