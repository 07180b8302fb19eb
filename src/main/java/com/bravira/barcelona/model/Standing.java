/*
 * Mutable holder for one table row of five string fields with plain accessors. No field is parsed
 * into a number, so signs and any other characters stay as given, and any sort or sum over rows
 * must parse them first. Unset fields read as null.
 */
package com.bravira.barcelona.model;

public class Standing {
    private String vitri;
    private String tendoi;
    private String sotran;
    private String diem;
    private String gd;

    public String getVitri() {
        return vitri;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }

    public String getTendoi() {
        return tendoi;
    }

    public void setTendoi(String tendoi) {
        this.tendoi = tendoi;
    }

    public String getSotran() {
        return sotran;
    }

    public void setSotran(String sotran) {
        this.sotran = sotran;
    }

    public String getDiem() {
        return diem;
    }

    public void setDiem(String diem) {
        this.diem = diem;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }
}
