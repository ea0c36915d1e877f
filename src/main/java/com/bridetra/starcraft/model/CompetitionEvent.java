/*
 * One competition as Gson parses it from the server. It is Serializable so it can travel as an
 * Intent extra, which DKNearActivity reads under the key "competition".
 */
package com.bridetra.starcraft.model;

import java.io.Serializable;

/**
 * One competition of the competition list
 */
public class CompetitionEvent implements Serializable {
    private int id;
    private String competitionId;
    private String name;
    private int status;
    private int mode;
    private int rankType;

    public int getId() {
        return id;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public int getRankType() {
        return rankType;
    }
}
