/*
 * Fills the competition screen from a detail response. It closes the loading dialog, shows the
 * banner, appends the first rank page through a new adapter, posts the paging state to the
 * activity's handler, and shows either the join numbers or the no-join view. On error it closes
 * the dialog and puts a no-network image in the empty view. All state lives on the activity, so
 * these calls touch its views directly and must run on the thread that owns them.
 */
package com.bridetra.starcraft.ui;

import android.text.TextUtils;
import android.view.View;

import com.bridetra.starcraft.adapter.CompetitionDetailAdapter;
import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.model.DKCompetitionDetailResp;
import com.bridetra.starcraft.util.ImageLoader;
import com.bridetra.starcraft.util.Logger;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;

/**
 * Callback of competition detail request
 */
class CompetitionInfoCallback implements RequestManager.RequestCallback {
    final DKCompetitionActivity activity;

    CompetitionInfoCallback(DKCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
        Logger.e("request error." + errorCode);
        activity.loadingDialog.dismiss();
        activity.emptyImage.setVisibility(View.VISIBLE);
        activity.emptyImage.setImageResource(ResourceHelper.getDrawableId(activity,
                "dk_no_net"));
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        activity.detailResponse = (DKCompetitionDetailResp) response;
        activity.loadingDialog.dismiss();
        ImageLoader.display(activity.detailResponse.getImageUrl(),
                activity.bannerImage);
        if (activity.detailResponse.getRankList().isEmpty()) {
            activity.emptyImage.setVisibility(View.VISIBLE);
        } else {
            // pageState is set to 1 first and only moves to 2 below; the handler message carries
            // whichever value results.
            activity.pageState = 1;
            // Rows are appended only if verifyDataUpdate accepts them against lastPageData. If it
            // rejects them, the adapter is left as it was, but the state message is still sent.
            if (activity.verifyDataUpdate(activity.lastPageData,
                    activity.detailResponse.getRankList())) {
                activity.rankList.addAll(
                        activity.detailResponse.getRankList());
                activity.rankAdapter = new CompetitionDetailAdapter(activity,
                        activity.rankType);
                activity.rankListView.setAdapter(activity.rankAdapter);
                activity.rankAdapter.setData(activity.rankList);
                activity.rankAdapter.notifyDataSetChanged();

                // A page shorter than 20 rows counts as the last one. For example, 19 rows gives
                // state 2, while exactly 20 keeps state 1.
                if (activity.detailResponse.getRankList().size() < 20) {
                    activity.pageState = 2;
                }
            }
            // Message 1002 carries pageState boxed as a Byte for the activity's handler.
            activity.handler
                    .sendMessage(activity.handler
                            .obtainMessage(
                                    1002,
                                    Byte.valueOf(
                                            activity.pageState)));
            String currentJoinNum = activity.detailResponse.getJoinInfo()
                    .getCurrentJoinNum();
            String competitionStatus = activity.detailResponse.getJoinInfo()
                    .getCompetitionStatus();
            String totalJoinNum = activity.detailResponse.getJoinInfo()
                    .getTotalJoinNum();
            // Join info shows only when both the current count and the status are non-empty.
            // totalJoinNum is joined as is, so 12 and 50 give "12/50".
            if (TextUtils.isEmpty(currentJoinNum)
                    || TextUtils.isEmpty(competitionStatus)) {
                activity.joinInfoLayout.setVisibility(View.INVISIBLE);
                activity.noJoinInfoView.setVisibility(View.VISIBLE);
            } else {
                activity.joinInfoLayout.setVisibility(View.VISIBLE);
                activity.noJoinInfoView.setVisibility(View.INVISIBLE);
                activity.joinNumText.setText(currentJoinNum + "/"
                        + totalJoinNum);
                activity.statusText.setText(competitionStatus);

            }
        }

    }

}
