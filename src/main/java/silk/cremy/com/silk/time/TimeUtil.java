/*
 * Reads current date and time fields from a default-time-zone Calendar with Monday as the first
 * day of the week, converts millisecond and date spans, and formats dates as text. Each static
 * reader builds a fresh Calendar. The instance methods are reached through the lazily created
 * singleton and share two formatters cached on it.
 */
package silk.cremy.com.silk.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtil {
    public static final String TAG = TimeUtil.class.getSimpleName();


    private static final String TIMEZONE_UTC = "UTC";
    private static TimeUtil instance;
    private SimpleDateFormat sdf = null;
    private SimpleDateFormat sdf2 = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    public static String getCurrentWeekNumberOfYear() {
        Calendar calendar = getCurrentCalendar();
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        String stringWeek = "" + weekOfYear;
        return stringWeek;
    }


    public static int getCurrentYear() {
        Calendar calendar = getCurrentCalendar();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so January yields "0" and December "11".
     */
    public static String getCurrentMonth() {
        Calendar calendar = getCurrentCalendar();
        int month = calendar.get(Calendar.MONTH);
        String stringMonth = "" + month;
        return stringMonth;
    }

    public static String getCurrentDay() {
        Calendar calendar = getCurrentCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String stringDay = "" + day;
        return stringDay;
    }

    public static String getCurrentDayNumberOfWeek() {
        Calendar calendar = getCurrentCalendar();
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar counts Sunday as 1 through Saturday as 7. Decrementing makes Monday 1, and
        // Sunday's resulting 0 becomes 7.
        if(--day == 0) day = 7;

        String stringDay = "" + day;
        return stringDay;
    }

    public static String getCurrentHour() {
        Calendar calendar = getCurrentCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String HOUR = "" + hour;
        return HOUR;
    }

    public static String getCurrentMinuts() {
        Calendar calendar = getCurrentCalendar();
        int min = calendar.get(Calendar.MINUTE);
        String minute = "" + min;
        return minute;
    }

    public static String getCurrentSeconds() {
        Calendar calendar = getCurrentCalendar();
        int sec = calendar.get(Calendar.SECOND);
        String seconds = "" + sec;
        return seconds;
    }

    public static Calendar getCurrentCalendar() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Hours are dropped by the modulo: 125000 ms gives "2:05", and so does 3725000 ms (62
     * minutes). Negative input clamps both parts to 0, giving "0:00".
     */
    public static String msToMinutesAndSeconds(long songDuration) {
        int duration = (int) (songDuration / 1000) % 60;
        int durInMinutes = (int) ((songDuration / (60000)) % 60);

        if (duration < 0) {
            duration = 0;
        }

        if (durInMinutes < 0) {
            durInMinutes = 0;
        }

        if(duration < 10) {
            return durInMinutes + ":0" + duration;
        }else {
            return durInMinutes + ":" + duration;
        }
    }

    /**
     * Shifts now back by refreshAtEach seconds. If that moment is still today it is shown as
     * "HH:mm", otherwise as "dd MMM HH:mm"; the second case happens, for example, for 30 seconds
     * before 00:00:10.
     */
    public String getNowDateAndRemoveSeconds(int refreshAtEach) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, refreshAtEach * -1);
        String nowDate;
        if(isSameDay(c, Calendar.getInstance())) {
            if(sdf2 == null) sdf2 = new SimpleDateFormat("HH:mm");
            nowDate = sdf2.format(c.getTime());
        }
        else {
            if(sdf == null) sdf = new SimpleDateFormat("dd MMM HH:mm");
            nowDate = sdf.format(c.getTime());
        }
        return nowDate;
    }

    public boolean isSameDay(Calendar cal1, Calendar cal2) {


        // Era, year and day of year together identify one calendar day; day of year alone would
        // match the same date in other years.
        if (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    public static int secondsToMs(int sec) {
        return sec * 1000;
    }

    public static Date substactHours(Date d, int hours) {
        return new Date(d.getTime() - hours * 3600 * 1000);
    }

    /**
     * Each year counts as exactly 365 days, so leap days are not subtracted.
     */
    public static Date substactYears(Date d, int years) {
        return new Date(d.getTime() - years * 3600L * 1000 * 24 * 365);
    }

    /**
     * A new formatter is built on each call, using the default locale and time zone.
     */
    public static String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
