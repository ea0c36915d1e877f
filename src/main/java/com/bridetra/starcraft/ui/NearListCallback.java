/*
 * Fills the near screen from the first near-list response. It sets the avatar, the life count and
 * the life icons, appends the rows, binds the adapter and advances pageIndex. Errors are ignored,
 * so the screen keeps whatever state it had.
 */
package com.bridetra.starcraft.ui;

import android.util.Log;
import android.view.View;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.model.NearListResponse;
import com.bridetra.starcraft.util.ImageLoader;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;

/**
 * Listener to handle request result of user data near list
 *
 */
class NearListCallback implements RequestManager.RequestCallback {
    final DKNearActivity activity;

    NearListCallback(DKNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        NearListResponse rsp = (NearListResponse) response;
        ImageLoader.display(rsp.getImageUrl(), activity.avatarImage);
        // The life count arrives as a string, and a non-numeric value throws
        // NumberFormatException. The same value then sets the life icons.
        activity.lifeCount = Integer.valueOf(rsp.getLifeCount());
        activity.onReceivedLifeCount(activity.lifeCount);
        activity.nearList.addAll(rsp.getList());
        // The adapter gets the whole nearList, not just the new rows, and is then bound to the
        // list view again.
        activity.nearAdapter.setData(activity.nearList);
        activity.nearListView.setAdapter(activity.nearAdapter);
        Log.d("count", activity.nearAdapter.getCount() + "");
        // Fewer than 20 rows marks the end of the list with state 2. With no rows, both branches
        // run: the end view is hidden and the "noData" view is shown instead.
        if (activity.nearAdapter.getCount() < 20) {
            activity.updateListEndView(activity.listEndView,
                    (byte) 2);
        }
        if (activity.nearAdapter.getCount() <= 0) {
            activity.listEndView.setVisibility(View.INVISIBLE);
            activity.findViewById(ResourceHelper
                    .getId(activity.context, "noData")).setVisibility(View.VISIBLE);
        }
        // pageIndex rises by one on every response, including an empty one.
        activity.pageIndex++;
    }

}
