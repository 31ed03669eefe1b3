/*
 * Payment request bean filled by the game through setters and passed by DGGameSdk.pay to
 * ChargeManager.beginPay. Fields that are never set stay null, or 0 for the two int fields.
 */
package com.data.datasdk.modle;

/**
 * 支付参数
 */
public class DGPayParams {
    private String pname;
    /**
     * The game's own order id, kept in the snake_case form used for the field name.
     */
    private String cp_order_id;
    /**
     * Stored as an int with no unit conversion here.
     */
    private int unitprice;
    private String roleid;
    private String rolename;
    private String zoneid;
    /**
     * Quantity, an int that defaults to 0 when not set.
     */
    private int count;
    private String rolelevel;
    private String pid;
    /**
     * Free-form extra string carried along with the order.
     */
    private String ext;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
