package com.bridetra.starcraft.callback;

/**
 * Callback through which the host starts the match of a pk
 */
public interface DKStartCompetitionCallback {
    void onOnCompetitionStart(String matchId, String competitionId);
}
