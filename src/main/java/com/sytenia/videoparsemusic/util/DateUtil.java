package com.sytenia.videoparsemusic.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sytenia.videoparsemusic.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.common.AppContext;

/**
 * Date and time texts of the home and mine pages.
 */
public class DateUtil {

    /**
     * Constellation of the given day: the entry of constellation_name whose range in
     * constellation_date ("M.D-M.D") holds the day; "" when none does.
     */
    public static String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        String[] names = AppContext.getContext().getResources().getStringArray(R.array.constellation_name);
        String[] ranges = AppContext.getContext().getResources().getStringArray(R.array.constellation_date);
        for (int i = 0; i < names.length && i < ranges.length; i++) {
            String[] ends = ranges[i].split("-");
            int from = monthDay(ends[0]);
            int to = monthDay(ends[1]);
            // A range that runs over the new year (12.22-1.19) wraps around.
            boolean inRange = from <= to ? (day >= from && day <= to) : (day >= from || day <= to);
            if (inRange) {
                return names[i];
            }
        }
        return "";
    }

    /** "M.D" as M * 100 + D. */
    private static int monthDay(String text) {
        String[] parts = text.trim().split("\\.");
        return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
    }

    /** Time left as HH:mm:ss, with the days in front when there are any. */
    public static String formatRemaining(Long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    /** Time left in whole minutes. */
    public static String formatRemainingToMinutes(Long millis) {
        return String.valueOf(Math.max(0, millis) / 60000);
    }

    /** An expiry given as epoch milliseconds in text, as yyyy-MM-dd HH:mm. */
    public static String formatExpireDate(String millisText) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millisText)));
    }

    /** Opens the app's page in the phone's app market, if one is installed. */
    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DateUtil", "no app market", e);
        }
    }
}
