/*
 * Shows the ranking competition held in the static selectedEvent, which must be set before this
 * activity starts. onCreate shows a progress dialog and asks for the detail (op 108) with
 * CompetitionInfoCallback. Later pages come from loadMore, which PagedListActivity calls when the
 * list is scrolled to its end, as op 109 requests with CompetitionDetailCallback. rankList gathers
 * every page and is handed whole to rankAdapter.
 */
package com.bridetra.starcraft.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.starcraft.adapter.CompetitionDetailAdapter;
import com.bridetra.starcraft.http.response.RankListResponse;
import com.bridetra.starcraft.model.CompetitionEvent;
import com.bridetra.starcraft.model.DKCompetitionDetailResp;
import com.bridetra.starcraft.model.RankItem;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a ranking competition: banner, join info and the ranking, page by page
 */
public class DKCompetitionActivity extends PagedListActivity {
    /**
     * Static, so the previous screen can set it without an Intent. It outlives this activity and
     * must be non-null when onCreate runs.
     */
    static CompetitionEvent selectedEvent;
    Dialog loadingDialog;
    ImageView bannerImage;
    ImageView emptyImage;
    View joinInfoLayout;
    View noJoinInfoView;
    TextView joinNumText;
    TextView statusText;
    ListView rankListView;
    CompetitionDetailAdapter rankAdapter;
    /**
     * All rows loaded so far across pages. CompetitionDetailLoader appends to it, and its size
     * gives the next page number.
     */
    final List<RankItem> rankList = new ArrayList<>();
    int rankType;
    DKCompetitionDetailResp detailResponse;
    /**
     * The latest ranking page answer; CompetitionDetailLoader reads its rows.
     */
    RankListResponse rankListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "dk_competition"));
        bannerImage = findView("bannerImage");
        emptyImage = findView("emptyImage");
        joinInfoLayout = findView("joinInfoLayout");
        noJoinInfoView = findView("noJoinInfoView");
        joinNumText = findView("joinNumText");
        statusText = findView("statusText");
        rankListView = findView("rankListView");
        initList(rankListView);
        rankType = selectedEvent.getRankType();
        loadingDialog = ProgressDialog.show(this, null, "加载中…");
        RequestManager.getInstance().requestCompetitionDetail(selectedEvent.getCompetitionId(),
                new CompetitionInfoCallback(this));
    }

    @Override
    void loadMore() {
        // Only state 1 means more pages may follow; state 0 (before any page) and 2 (no more) ask
        // nothing.
        if (pageState == 1) {
            // Pages hold 20 rows, so 40 or 45 loaded rows both give page 3. Setting requestingPage
            // to a value other than -1 stops onScrollStateChanged from asking again until the
            // loader resets it.
            requestingPage = rankList.size() / 20 + 1;
            RequestManager.getInstance().requestRankList(selectedEvent.getCompetitionId(),
                    requestingPage, new CompetitionDetailCallback(this));
        }
    }
}
