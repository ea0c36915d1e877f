/*
 * Builds the competition list screen. It first shows the home data cached under
 * "home_data_local_cache", if there is any, then asks the server for fresh home data (op 107)
 * through HomeDataCallback. onReceivedCompetitionListData turns a DKCompetitionsData into a list
 * of names and gives the full data to the click listener, so a row's position matches its event's
 * index. A FadeOutHandler gets message 1 three seconds after creation.
 */
package com.bridetra.starcraft.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridetra.starcraft.http.response.HomeDataResponse;
import com.bridetra.starcraft.item.DKCompetitionsData;
import com.bridetra.starcraft.model.CompetitionEvent;
import com.bridetra.starcraft.util.PrefsCache;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;
import com.bridetra.starcraft.view.ViewManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of the competition list: the cached list at once, then the server's when it differs
 */
public class CompetitionListActivity extends Activity {
    View tipView;
    String cachedHomeData;
    private ListView competitionListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, so ViewManager tracks only
        // live screens.
        ViewManager.getInstance().register(this);
        setContentView(ResourceHelper.getLayoutId(this, "dk_competition_list"));
        tipView = findViewById(ResourceHelper.getId(this, "tipView"));
        competitionListView = findViewById(ResourceHelper.getId(this, "competitionList"));
        // The cached value is null until something has stored home data, for example on a first
        // launch. The list then stays empty until the server answers.
        cachedHomeData = PrefsCache.getInstance(this).getString("home_data_local_cache");
        if (cachedHomeData != null) {
            onReceivedCompetitionListData(new Gson().fromJson(cachedHomeData,
                    HomeDataResponse.class).getCompetitionsData());
        }
        // 3000 ms delay, counted from onCreate, whether or not the cache had data.
        new FadeOutHandler(this).sendEmptyMessageDelayed(1, 3000);
        RequestManager.getInstance().requestHomeData(new HomeDataCallback(this));
    }

    @Override
    protected void onDestroy() {
        ViewManager.getInstance().unregister(this);
        super.onDestroy();
    }

    void onReceivedCompetitionListData(DKCompetitionsData data) {
        List<String> names = new ArrayList<>();
        // Names are added in event order, so list position n shows event n of data.
        for (CompetitionEvent event : data.getEventList()) {
            names.add(event.getName());
        }
        competitionListView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, names));
        // A new listener is set on each call, so clicks always resolve against the latest data
        // shown.
        competitionListView.setOnItemClickListener(new CompetitionItemClickListener(this, data));
    }

    void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
