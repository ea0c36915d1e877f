/*
 * Filled by Gson from the home data answer; the event list is null when the JSON lacks it.
 */
package com.bridetra.starcraft.item;

import com.bridetra.starcraft.model.CompetitionEvent;

import java.util.ArrayList;

/**
 * Competitions of the home data
 */
public class DKCompetitionsData {
    private ArrayList<CompetitionEvent> eventList;

    public ArrayList<CompetitionEvent> getEventList() {
        return eventList;
    }
}
