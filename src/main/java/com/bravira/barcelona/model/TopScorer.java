/*
 * Mutable holder for one scorer row of four string fields with plain accessors, all null until
 * set. Values are kept as text exactly as set, so any ranking or count over rows has to parse
 * them.
 */
package com.bravira.barcelona.model;

public class TopScorer {
    private String vitri;
    private String cauthu;
    private String doibong;
    private String banthang;

    public String getVitri() {
        return vitri;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }

    public String getCauthu() {
        return cauthu;
    }

    public void setCauthu(String cauthu) {
        this.cauthu = cauthu;
    }

    public String getDoibong() {
        return doibong;
    }

    public void setDoibong(String doibong) {
        this.doibong = doibong;
    }

    public String getBanthang() {
        return banthang;
    }

    public void setBanthang(String banthang) {
        this.banthang = banthang;
    }
}
