package com.bridetra.starcraft.http.response;

import com.bridetra.starcraft.item.DKCompetitionsData;

/**
 * Answer of the home data request (op 107)
 */
public class HomeDataResponse extends BaseResponse {
    private DKCompetitionsData competitionsData;

    public DKCompetitionsData getCompetitionsData() {
        return competitionsData;
    }
}
