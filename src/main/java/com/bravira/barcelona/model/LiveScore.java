/*
 * Mutable holder for one match row of six string fields with plain getters and setters. Nothing is
 * parsed, trimmed or checked, so each getter returns exactly the text last set, or null if its
 * setter never ran.
 */
package com.bravira.barcelona.model;

public class LiveScore {
    /**
     * Every field is kept as text, so comparing two rows compares strings, not numbers or dates.
     */
    private String day;
    private String fulldate;
    private String giaidau;
    private String doinha;
    private String tyso;
    private String doikhach;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFulldate() {
        return fulldate;
    }

    public void setFulldate(String fulldate) {
        this.fulldate = fulldate;
    }

    public String getGiaidau() {
        return giaidau;
    }

    public void setGiaidau(String giaidau) {
        this.giaidau = giaidau;
    }

    public String getDoinha() {
        return doinha;
    }

    public void setDoinha(String doinha) {
        this.doinha = doinha;
    }

    public String getTyso() {
        return tyso;
    }

    public void setTyso(String tyso) {
        this.tyso = tyso;
    }

    public String getDoikhach() {
        return doikhach;
    }

    public void setDoikhach(String doikhach) {
        this.doikhach = doikhach;
    }
}
