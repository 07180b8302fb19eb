/*
 * Both fields are compile-time constant strings, so the compiler copies their values into the code
 * that uses them.
 */
package com.bravira.barcelona.utils;

/**
 * Ad unit ids: the Google Mobile Ads sample ids for a banner and an interstitial.
 */
public class Defi {
    public static final String qc_banner = "ca-app-pub-3940256099942544/6300978111";
    public static final String qc_full = "ca-app-pub-3940256099942544/1033173712";
}
