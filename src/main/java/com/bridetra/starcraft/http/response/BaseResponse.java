package com.bridetra.starcraft.http.response;

/**
 * Fields that every answer of the server has, and the raw body of the answer
 */
public class BaseResponse {
    private int resultCode;
    private String message;
    private transient String rawData;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
