/*
 * Bean for one day of daily sign-in, with points, day count, status, time and weekday; toString
 * prints every field.
 */
package com.data.datasdk.modle;

/**
 * 每日签到 一天
 */
public class SigninDetail {
    private int score;
    private int signDays;
    /**
     * Status code stored as an int, 0 when not set.
     */
    private int statu;
    private String time;
    private String week;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "SigninDetail{" +
                "score=" + score +
                ", signDays=" + signDays +
                ", statu=" + statu +
                ", time=" + time +
                ", week=" + week +
                '}';
    }
}
