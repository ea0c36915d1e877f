package com.bridetra.starcraft.model;

import com.bridetra.starcraft.http.response.RankListResponse;

/**
 * Answer of the competition detail request (op 108): banner, first ranking page, join info
 */
public class DKCompetitionDetailResp extends RankListResponse {
    private String imageUrl;
    private JoinInfo joinInfo;

    /**
     * How many have joined the competition, and its status
     */
    public static class JoinInfo {
        private String currentJoinNum;
        private String totalJoinNum;
        private String competitionStatus;

        public String getCurrentJoinNum() {
            return currentJoinNum;
        }

        public String getTotalJoinNum() {
            return totalJoinNum;
        }

        public String getCompetitionStatus() {
            return competitionStatus;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JoinInfo getJoinInfo() {
        return joinInfo;
    }
}
