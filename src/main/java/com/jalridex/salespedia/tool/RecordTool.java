/*
 * Persists login credentials, the device id and display settings as key/value records through
 * JAVATool's record store. Setters write through the record editor and finish each write with
 * apply. Getters fall back to defaults when a key is missing: "" for strings, true for the two
 * flags and 20 for the text size. A user counts as logged in only when both the member serial and
 * the token are non-empty. clear wipes every record but restores the device id.
 */
package com.jalridex.salespedia.tool;

import android.content.Context;

import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;

public class RecordTool {
    /**
     * These strings are the stored key names. Changing one makes values saved under the old name
     * unreachable.
     */
    private static final String sKEY_COUNTRYCODE = "sKEY_COUNTRYCODE";
    private static final String sKEY_PSD = "sKEY_PSD";
    private static final String sKEY_CELL = "sKEY_CELL";
    private static final String sKEY_MBSN = "sKEY_MBSN";
    private static final String sKEY_TOKEN = "sKEY_TOKEN";
    private static final String sKEY_DEVICE = "sKEY_DEVICE";
    private static final String sKEY_ISNEW = "sKEY_ISNEW";
    private static final String sKEY_TEXTSIZE = "sKEY_TEXTSIZE";
    private static final String sKEY_TEXTTW = "sKEY_TEXTTW";

    public static void setCountryCode(Context context, String countryCode) {
        JAVATool.getRecordEditor(context).putString(sKEY_COUNTRYCODE, countryCode).apply();
    }

    public static String getCountryCode(Context context) {
        return JAVATool.getRecord(context).getString(sKEY_COUNTRYCODE, "");
    }

    public static void setPSD(Context context, String psd) {
        JAVATool.getRecordEditor(context).putString(sKEY_PSD, psd).apply();
    }

    public static String getPSD(Context context) {
        return JAVATool.getRecord(context).getString(sKEY_PSD, "");
    }

    public static void setCell(Context context, String cell) {
        JAVATool.getRecordEditor(context).putString(sKEY_CELL, cell).apply();
    }

    public static String getCell(Context context) {
        return JAVATool.getRecord(context).getString(sKEY_CELL, "");
    }

    /**
     * Both values must be non-empty. For example, a saved token with no member serial yields
     * false.
     */
    public static boolean isLogin(Context context) {
        return !"".equals(getMBSN(context)) && !"".equals(getToken(context));
    }

    public static void setMBSN(Context context, String mbsn) {
        JAVATool.getRecordEditor(context).putString(sKEY_MBSN, mbsn).apply();
    }

    public static String getMBSN(Context context) {
        return JAVATool.getRecord(context).getString(sKEY_MBSN, "");
    }

    public static void setToken(Context context, String token) {
        JAVATool.getRecordEditor(context).putString(sKEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        return JAVATool.getRecord(context).getString(sKEY_TOKEN, "");
    }

    public static void setDevice(Context context, String device) {
        JAVATool.getRecordEditor(context).putString(sKEY_DEVICE, device).apply();
    }

    public static String getDevice(Context context) {
        return  JAVATool.getRecord(context).getString(sKEY_DEVICE, "");
    }

    public static void setIsNew(Context context, boolean isNew) {
        JAVATool.getRecordEditor(context).putBoolean(sKEY_ISNEW, isNew).apply();
    }

    /**
     * Defaults to true, so a fresh install counts as new until setIsNew(false) is called.
     */
    public static boolean getIsNew(Context context) {
        return JAVATool.getRecord(context).getBoolean(sKEY_ISNEW, true);
    }

    public static void setTextSize(Context context, int textSize) {
        JAVATool.getRecordEditor(context).putInt(sKEY_TEXTSIZE, textSize).apply();
    }

    /**
     * Returns 20 until a size has been saved.
     */
    public static int getTextSize(Context context) {
        return JAVATool.getRecord(context).getInt(sKEY_TEXTSIZE, 20);
    }

    public static void setTextTw(Context context, boolean isTextTw) {
        JAVATool.getRecordEditor(context).putBoolean(sKEY_TEXTTW, isTextTw).apply();
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean getTextTw(Context context) {
        return JAVATool.getRecord(context).getBoolean(sKEY_TEXTTW, true);
    }

    // Wipes all stored records but keeps the device id
    public static void clear(Context context) {
        // The device id is read before the wipe, because clear() drops it along with everything
        // else.
        String device = getDevice(context);
        JAVATool.getRecordEditor(context).clear().apply();
        // Written back in a separate edit. If no device id was ever set, an empty string is stored
        // under the key afterwards.
        setDevice(context, device);
    }
}
