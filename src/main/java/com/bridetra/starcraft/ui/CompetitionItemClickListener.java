/*
 * Opens the screen that matches a tapped competition event. Mode 1 stores the event in a static
 * field of DKCompetitionActivity and opens that activity. Mode 0 passes the event as a
 * serializable extra to DKNearActivity. Events with id 0 or a negative status do nothing, and so
 * does any other mode.
 */
package com.bridetra.starcraft.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridetra.starcraft.item.DKCompetitionsData;
import com.bridetra.starcraft.model.CompetitionEvent;

/**
 * Listener to handle user click events on competition item of list view
 */
class CompetitionItemClickListener implements AdapterView.OnItemClickListener {
    final CompetitionListActivity activity;
    private final DKCompetitionsData competitionData;

    CompetitionItemClickListener(CompetitionListActivity activity, DKCompetitionsData data) {
        this.activity = activity;
        this.competitionData = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // position indexes the event list of the data given at construction, so the rows shown
        // must come from that same data.
        CompetitionEvent tmpEvent = competitionData.getEventList()
                .get(position);
        if (tmpEvent.getId() != 0 && tmpEvent.getStatus() >= 0
                && tmpEvent != null) {
            if (tmpEvent.getMode() == 1) {
                //this competition opens the competition page
                DKCompetitionActivity.selectedEvent = tmpEvent;
                activity.openActivity(DKCompetitionActivity.class);
            } else if (tmpEvent.getMode() == 0) {
                //this competition is on near mode
                Intent intent = new Intent(activity,
                        DKNearActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("competition", tmpEvent);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        }

    }

}
