/*
 * Bean for one way of earning points, with text, icon, name, availability flag, points and type
 * id. It implements Serializable so it can be stored in an Intent or Bundle.
 */
package com.data.datasdk.modle;

import java.io.Serializable;

/**
 * 赚积分方式
 */
public class EarnPoint implements Serializable {
    private String desc;
    private String icon;
    private String name;
    /**
     * Defaults to false when not set.
     */
    private boolean can;
    private int score;
    /**
     * Numeric type id, 0 when not set.
     */
    private int typeId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCan() {
        return can;
    }

    public void setCan(boolean can) {
        this.can = can;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
