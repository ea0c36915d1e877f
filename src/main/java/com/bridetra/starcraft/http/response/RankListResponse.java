package com.bridetra.starcraft.http.response;

import com.bridetra.starcraft.model.RankItem;

import java.util.List;

/**
 * Answer of a ranking page request (op 109)
 */
public class RankListResponse extends BaseResponse {
    private List<RankItem> rankList;

    public List<RankItem> getRankList() {
        return rankList;
    }
}
