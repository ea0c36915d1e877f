package com.bridetra.starcraft.model;

import com.bridetra.starcraft.http.response.BaseResponse;

/**
 * One player of the near list, as a row or as the random pk answer
 */
public class NearPlayer extends BaseResponse {
    private String name;
    private String title;
    private String pid;
    private String content;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPid() {
        return pid;
    }

    public String getContent() {
        return content;
    }
}
