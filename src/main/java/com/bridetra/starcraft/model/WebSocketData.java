/*
 * Body that WebSocketManager turns into JSON with Gson. It has only setters, so a sender fills
 * just the fields it needs; unset numbers go out as 0, and Gson leaves out null strings by
 * default.
 */
package com.bridetra.starcraft.model;

/**
 * Message sent over the web socket when a pk starts
 */
public class WebSocketData {
    private String competitionId;
    private int pkType;
    private int roomId;
    private String userId;
    private String playerName;
    private String pkId;
    private long timestamp;

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
