/*
 * Shows the near competition passed as the "competition" Intent extra: five life icons, a random
 * pk button (op 111) and a paged list of near players (op 110), each row with its own PK button.
 * The first page is requested in onCreate with NearListCallback. Further pages use pageIndex with
 * NearLoadMoreCallback, and loadMore asks only once pageIndex is above 1. The screen registers a
 * NearActivityPageListener on PlayerManager, so life changes announced there reach it.
 */
package com.bridetra.starcraft.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.starcraft.http.response.LifeInfoResponse;
import com.bridetra.starcraft.manager.PlayerManager;
import com.bridetra.starcraft.model.CompetitionEvent;
import com.bridetra.starcraft.model.NearPlayer;
import com.bridetra.starcraft.util.RequestManager;
import com.bridetra.starcraft.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of a near competition: my lives, the near players to challenge and the random pk
 */
public class DKNearActivity extends PagedListActivity {
    Context context;
    CompetitionEvent competition;
    ImageView avatarImage;
    /**
     * Fixed at five icons, so at most five lives can show.
     */
    final ImageView[] lifeImages = new ImageView[5];
    View randomPkButton;
    ListView nearListView;
    NearListAdapter nearAdapter;
    final List<NearPlayer> nearList = new ArrayList<>();
    int lifeCount;
    LifeInfoResponse lifeInfo;
    AnimationSet pkAnimation;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        competition = (CompetitionEvent) getIntent().getSerializableExtra("competition");
        setContentView(ResourceHelper.getLayoutId(this, "dk_near"));
        avatarImage = findView("avatarImage");
        LinearLayout lifeLayout = findView("lifeLayout");
        // The icons are made in code, not in the layout, and added in index order.
        for (int i = 0; i < lifeImages.length; i++) {
            lifeImages[i] = new ImageView(this);
            lifeLayout.addView(lifeImages[i]);
        }
        randomPkButton = findView("randomPkButton");
        randomPkButton.setOnClickListener(v -> {
            // The button is disabled before the request, so further taps send nothing until
            // something makes it clickable again.
            v.setClickable(false);
            RequestManager.getInstance().requestRandomPk(competition.getCompetitionId(),
                    new PkRequestCallback(this));
        });
        nearListView = findView("nearListView");
        initList(nearListView);
        nearAdapter = new NearListAdapter(this);
        // PlayerManager keeps one listener, so this replaces any earlier screen's listener.
        PlayerManager.getInstance().setPageListener(new NearActivityPageListener(this));
        RequestManager.getInstance().requestNearList(competition.getCompetitionId(), 1,
                new NearListCallback(this));
    }

    /**
     * For count 3, icons 0 to 2 get dk_tili and icons 3 and 4 get dk_tili_no. A count of 0 or less
     * shows all five empty, and 5 or more shows all five full.
     */
    void onReceivedLifeCount(int count) {
        for (int i = 0; i < lifeImages.length; i++) {
            lifeImages[i].setImageResource(ResourceHelper.getDrawableId(this,
                    i < count ? "dk_tili" : "dk_tili_no"));
        }
    }

    @Override
    void loadMore() {
        // Skips while pageIndex is still 1 and once pageState is 2 (no more pages).
        if (pageIndex > 1 && pageState != 2) {
            // A value other than -1 keeps PagedListActivity from calling loadMore again while this
            // page is pending.
            requestingPage = pageIndex;
            RequestManager.getInstance().requestNearList(competition.getCompetitionId(),
                    pageIndex, new NearLoadMoreCallback(this));
        }
    }

    /**
     * Adapter of the near players: a row of name and PK button each
     */
    static class NearListAdapter extends BaseAdapter {
        final DKNearActivity activity;
        private List<NearPlayer> data;

        /**
         * Starts bound to the activity's nearList, so rows follow that list until setData swaps in
         * another.
         */
        NearListAdapter(DKNearActivity activity) {
            this.activity = activity;
            data = activity.nearList;
        }

        /**
         * Swapping the list alone does not redraw; as with any BaseAdapter, notifyDataSetChanged
         * has to follow.
         */
        void setData(List<NearPlayer> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public NearPlayer getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no row is recycled. The ViewHolder rides in the view's tag, so
            // recycled rows skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        ResourceHelper.getLayoutId(activity, "dk_near_item"), parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            NearPlayer player = getItem(position);
            holder.nameText.setText(player.getName());
            // A new listener is set on each bind, because a recycled row may show a different
            // player and the listener must carry the current player and holder.
            holder.pkButton.setOnClickListener(new NearJoinClickListener(this, holder, player));
            return convertView;
        }
    }

    /**
     * Views of a near player's row
     */
    static class ViewHolder {
        final TextView nameText;
        final Button pkButton;

        ViewHolder(View row) {
            // Ids are resolved by name through ResourceHelper, using the row's own context.
            nameText = row.findViewById(ResourceHelper.getId(row.getContext(), "nearName"));
            pkButton = row.findViewById(ResourceHelper.getId(row.getContext(), "pkButton"));
        }
    }
}
