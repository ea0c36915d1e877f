package com.bridetra.starcraft.model;

import com.bridetra.starcraft.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of a near list page request (op 110): my avatar and lives, and the near players
 */
public class NearListResponse extends BaseResponse {
    private String imageUrl;
    private String lifeCount;
    private List<NearPlayer> list;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLifeCount() {
        return lifeCount;
    }

    public List<NearPlayer> getList() {
        return list;
    }
}
