/*
 * Withdrawal product bean with id, price text, name and points cost; toString prints all four
 * fields for logs.
 */
package com.data.datasdk.modle;

/**
 * 提现产品
 */
public class CashProduct {
    private String pid;
    private String price;
    private String pname;
    /**
     * Unset scores read as 0.
     */
    private int score;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "CashProduct{" +
                "pid=" + pid +
                ", price=" + price +
                ", pname=" + pname +
                ", score=" + score +
                '}';
    }
}
