package com.bridetra.starcraft.model;

/**
 * One row of a competition's ranking
 */
public class RankItem {
    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
