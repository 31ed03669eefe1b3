/*
 * One row of the points history, with score, time, type and url all kept as strings.
 */
package com.data.datasdk.modle;

/**
 * 积分明细 一条
 */
public class IntegralDetail {
    /**
     * Kept as text, so no numeric conversion happens here.
     */
    private String score;
    private String time;
    private String type;
    private String url;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
