/*
 * Handles home data results for the competition list screen. Only operation 107 responses with
 * result code 0 and non-null raw data are used. The raw text is compared with the string cached
 * under "home_data_local_cache". When it differs, it replaces the cache, the
 * "flagLoadDKCompetitionSuccess" flag is set to 1, and the parsed competitions go to the activity
 * if they hold events. Errors are ignored.
 */
package com.bridetra.starcraft.ui;

import com.bridetra.starcraft.http.response.BaseResponse;
import com.bridetra.starcraft.http.response.HomeDataResponse;
import com.bridetra.starcraft.item.DKCompetitionsData;
import com.bridetra.starcraft.model.CompetitionEvent;
import com.bridetra.starcraft.util.FlagStore;
import com.bridetra.starcraft.util.PrefsCache;
import com.bridetra.starcraft.util.RequestManager;

import java.util.ArrayList;

/**
 * http callback of home data request<br/>
 * This class compares the returned home data with the local cache and
 * stores it when it has changed
 */
class HomeDataCallback implements RequestManager.RequestCallback {
    final CompetitionListActivity activity;

    HomeDataCallback(CompetitionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int transactionId, int opId, int errorCode,
            String message) {
    }

    @Override
    public void onResponse(int opId, BaseResponse response) {
        if (opId == 107) {
            HomeDataResponse homeRsp = (HomeDataResponse) response;
            // The cached string is read into the activity before the response is checked, so every
            // operation 107 response refreshes cachedHomeData, even one that is then dropped.
            activity.cachedHomeData = PrefsCache.getInstance(
                    activity).getString("home_data_local_cache");
            if (homeRsp != null) {
                String newCache = homeRsp.getRawData();
                if (newCache != null && response.getResultCode() == 0) {
                    // Any change, letter case included, is stored and shown.
                    if (!newCache.equals(activity.cachedHomeData)) {
                        PrefsCache.getInstance(activity).putString(
                                "home_data_local_cache", newCache);
                        // update competition list data source
                        FlagStore.getInstance(activity).putInt(
                                "flagLoadDKCompetitionSuccess", 1);
                        DKCompetitionsData competitionsData = homeRsp
                                .getCompetitionsData();
                        ArrayList<CompetitionEvent> homeCachedEvents = competitionsData
                                .getEventList();
                        // A null or empty event list still updates the cache and the flag, but the
                        // activity's list is not refreshed.
                        if (homeCachedEvents != null
                                && homeCachedEvents.size() > 0) {
                            activity
                                    .onReceivedCompetitionListData(competitionsData);
                        }

                    }
                }
            }
        }

    }

}
