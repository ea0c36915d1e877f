/*
 * The ranking page comes from the activity's rankListResponse and is compared with lastPageData
 * through verifyDataUpdate before any UI work. All changes to the views and the list state are
 * posted with runOnUiThread.
 */
package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.model.RankItem;

import java.util.List;

/**
 * Checks an answered ranking page on its own thread, then puts it into the list on the main thread
 */
class CompetitionDetailLoader implements Runnable {
    final CompetitionDetailCallback callback;

    CompetitionDetailLoader(CompetitionDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final DKCompetitionActivity activity = callback.activity;
        final List<RankItem> page = activity.rankListResponse.getRankList();
        final boolean updated = page != null && !page.isEmpty()
                && activity.verifyDataUpdate(activity.lastPageData, page);
        activity.runOnUiThread(() -> {
            if (updated) {
                activity.rankList.addAll(page);
                activity.rankAdapter.setData(activity.rankList);
            }
            // A missing page, or one with fewer than 20 rows, marks the end with state 2. A full
            // page of 20 keeps state 1, so loadMore may ask again. Clearing requestingPage
            // afterwards lets scrolling start the next request.
            activity.pageState = (byte) (page == null || page.size() < 20 ? 2 : 1);
            activity.handler.sendMessage(activity.handler.obtainMessage(1002,
                    Byte.valueOf(activity.pageState)));
            activity.requestingPage = -1;
        });
    }
}
