/*
 * Formats and parses local calendar dates as zero-padded text such as yyyy-MM-dd, and renders
 * relative times through the platform. Each pattern has its own ThreadLocal, so every thread gets
 * a private SimpleDateFormat; that class keeps mutable state and must not be shared across
 * threads. All formatting uses the device's default time zone, so the same epoch value can give
 * different strings on different devices.
 */
package app.account;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DateUtils {
    public static final DateUtils instance = null;

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Created on each thread's first get(); it uses the default locale because no Locale is
     * passed.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> hmFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateMinuteFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    // Compares two date strings lexicographically.
    public static final boolean isAfter(String date1, String date2) {
        // Only meaningful for strings in the same zero-padded layout, where character order
        // matches time order: "09:30" vs "10:05" compares '0' with '1' and returns false. A null
        // argument throws NullPointerException.
        return date1.compareTo(date2) > 0;
    }


    // Shifts the current date by n units of the given Calendar field and formats it as yyyy-MM-dd.
    public static final String formatShiftedDate(int n, int dateField) {
        // Example: n = -1 with Calendar.DATE gives yesterday; Calendar.add carries across month
        // and year boundaries, so day 1 minus one day lands on the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(dateField, n);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;// 月份从0开始编号
        int day = calendar.get(Calendar.DATE);// 获得月的某一天
        // %02d pads single digits, so month 3 becomes "03" and the three pieces always join into a
        // 10-character string.
        return String.format(Locale.getDefault(), "%04d-", year)
                + String.format(Locale.getDefault(), "%02d-", month)
                + String.format(Locale.getDefault(), "%02d", day);
    }


    /**
     * @param string date string in format yyyy-MM-dd
     * @return unix timestamp in second since 1970 of given date
     */
    public static final Long parseDayTimestamp(String string) {
        // Parses in the default time zone, so the result is the seconds value of local midnight,
        // and integer division drops the milliseconds. A parse failure is logged and returns null,
        // so callers must handle a null Long.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = format.parse(string);
            return date != null ? date.getTime() / 1000 : null;
        } catch (Exception e) {
            Log.i("StringUtil", String.valueOf(e.getMessage()), null);
            return null;
        }
    }

    public static final String formatToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;  //月份从0开始编号
        int day = calendar.get(Calendar.DATE);       //获得月的某一天
        return String.format(Locale.CHINA, "%04d-", year)
                + String.format(Locale.getDefault(), "%02d-", month)
                + String.format(Locale.getDefault(), "%02d", day);
    }

    /** Epoch millis as "yyyy-MM-dd HH:mm". */
    public static final String formatMillis(long millis) {
        return dateMinuteFormat.get().format(new java.util.Date(millis));
    }

    /** Epoch millis as "yyyy-MM-dd HH:mm:ss". */
    public static final String formatDateTime(long millis) {
        return dateTimeFormat.get().format(new Date(millis));
    }

    /** Epoch millis as "yyyy-MM-dd". */
    public static final String formatDate(long millis) {
        return dateFormat.get().format(new Date(millis));
    }

    /** How long ago the given time (seconds since the epoch) was, in the device language ("5分钟前"). */
    public static final CharSequence describeTime(android.content.Context context, long seconds) {
        // Multiplying by 1000 gives the milliseconds the platform call expects; with minute
        // resolution, spans shorter than a minute are not shown in seconds.
        long millis = seconds * 1000;
        return android.text.format.DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS);
    }
}
