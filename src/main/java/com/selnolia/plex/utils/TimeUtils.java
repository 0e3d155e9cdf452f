/*
 * Static helpers that turn millisecond values into text: a localized phrase in hours, minutes and
 * seconds, a clock-style string, and a date-time string.
 */
package com.selnolia.plex.utils;

import android.content.Context;

import com.selnolia.plex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 将时长（毫秒）转换为带时、分、秒单位的文字
     */
    public static String durationToDate(Context context, long duration) {
        String hour = context.getString(R.string.hour);
        String minute = context.getString(R.string.minute);
        String second = context.getString(R.string.second);
        // The test is strictly greater, so exactly 3600000 ms takes the else branch and reads as
        // 60 minutes. 3661000 ms gives 1 hour, 1 minute, a space, then 1 second.
        if (duration > 3600*1000) {
            long hour1 = duration /1000 /60/60;
            long minute1 = duration /1000 /60%60;
            long second1 = duration/1000%60;
            // Only a whole hour count drops both minutes and seconds; 3601000 ms keeps its second.
            if (minute1 == 0 && second1 == 0) {
                return hour1 + hour;
            } else if (second1 == 0){
                return hour1 + hour + minute1 + minute;
            } else {
                return hour1 + hour + minute1 + minute + " " + second1 + second;
            }
        } else {
            long minute1 = duration /1000 /60;
            long second1 = duration/1000%60;
            if (second1 == 0) {
                return minute1 + minute;
            } else {
                return minute1 + minute + second1 + second;
            }
        }
    }

    /**
     * 将毫秒转换为 [时:]分:秒 的格式
     */
    public static String millSecondToTime(long millSecond) {
        int hour = (int) (millSecond/1000) / 60 / 60;
        int minute = (int) (millSecond/1000) / 60 % 60;
        int second = (int) (millSecond/1000) % 60;
        if (hour == 0) {
            // Single digits get a leading "0" by hand, so 65000 ms gives "01:05". The %2s width
            // then adds nothing.
            return String.format("%2s:%2s", minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second);
        } else {
            // Hours are not padded: 3725000 ms gives "1:02:05".
            return String.format("%s:%2s:%2s", hour, minute < 10 ? "0" + minute : minute, second < 10 ? "0" + second : second);
        }
    }

    public static String timeStampToDate(long timestamp) {
        String formats = "yyyy-MM-dd HH:mm";
        try {
            // Formats in the default locale and time zone, so the same timestamp prints
            // differently on devices set to different zones.
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            Date date = new Date(timestamp);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
