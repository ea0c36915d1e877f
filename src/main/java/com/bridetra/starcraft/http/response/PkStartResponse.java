package com.bridetra.starcraft.http.response;

/**
 * Answer of the pk request (op 113)
 */
public class PkStartResponse extends BaseResponse {
    private String pkId;
    private String matchId;

    public String getPkId() {
        return pkId;
    }

    public String getMatchId() {
        return matchId;
    }
}
