package com.bridetra.starcraft.http.response;

/**
 * Answer of the player life request (op 112)
 */
public class LifeInfoResponse extends BaseResponse {
    private int life;
    private long recoverTime;

    public int getLife() {
        return life;
    }

    public long getRecoverTime() {
        return recoverTime;
    }
}
