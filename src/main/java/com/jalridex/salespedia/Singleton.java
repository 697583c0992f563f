/*
 * Process-wide holder for a shared Gson, a number formatter and the three URLs that MainActivity
 * loads at startup. All state lives in static fields, created or set lazily, so every
 * getInstance() result sees the same values.
 */
package com.jalridex.salespedia;

import android.content.Context;

import com.google.gson.Gson;
import com.jalridex.salespedia.tool.RecordTool;

import java.text.DecimalFormat;

import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;

public class Singleton {
    private static Singleton sSingleton;
    private static Gson sGson;
    private static DecimalFormat sDecimalFormat;

    private static String sLineUrl;
    private static String sPrivacyUrl;
    private static String sShareUrl;

    public static Singleton getInstance(){
        if(sSingleton == null){
            sSingleton = new Singleton();
        }
        return sSingleton;
    }
    public Gson getGson(){
        if(sGson == null){
            sGson = new Gson();
        }
        return sGson;
    }
    public DecimalFormat getDecimalFormat(){
        if(sDecimalFormat == null){
            // Groups digits in threes: 1234567 formats as "1,234,567".
            sDecimalFormat = new DecimalFormat("###,###,###,###");
        }
        return sDecimalFormat;
    }

    public void setLineUrl(String lineUrl) {
        sLineUrl = lineUrl;
    }
    public void setPrivacyUrl(String privacyUrl) {
        sPrivacyUrl = privacyUrl;
    }
    public String getLineUrl(){
        // Returns "" whenever JAVATool.isStringEmpty rejects the stored value, for example before
        // MainActivity has loaded the URLs.
        if(JAVATool.isStringEmpty(sLineUrl)){
            return "";
        }
        return sLineUrl;
    }
    public String getPrivacyUrl(){
        if(JAVATool.isStringEmpty(sPrivacyUrl)){
            return "";
        }
        return sPrivacyUrl;
    }
    public void setShareUrl(String shareUrl) {
        sShareUrl = shareUrl;
    }
    public String getShareUrl(Context context, String clipping){
        if(JAVATool.isStringEmpty(sShareUrl)){
            return "";
        }
        // Fills both placeholders on each call: with sShareUrl "a[_clipping]b[mb_sn]", clipping
        // "42" and RecordTool.getMBSN returning "7", the result is "a42b7".
        return sShareUrl.replace("[_clipping]", clipping).replace("[mb_sn]", RecordTool.getMBSN(context));
    }
}
