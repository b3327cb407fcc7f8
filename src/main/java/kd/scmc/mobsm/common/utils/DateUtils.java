/*
 * Computes day boundaries with Calendar in the JVM's default time zone: the start and end of a
 * given day, and the start of the same day three months earlier. Every result comes from
 * getTimeOfDay, which keeps the date and overwrites the time fields.
 */
package kd.scmc.mobsm.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期工具类
 */
public final class DateUtils {

    /**
     * 获取指定日期当天的开始时间和结束时间
     *
     * @param date 日期
     * @return Map key为startdate（当天00:00:00.000）和enddate（当天23:59:59）
     */
    public static Map<String, Date> getStartAndEndDate(Date date) {
        // Both entries come from the same input. For example, 2026-03-17 10:05 gives startdate
        // 2026-03-17 00:00:00.000 and enddate 2026-03-17 23:59:59.000.
        Map<String, Date> startAndEndDate = new HashMap<>(2);
        startAndEndDate.put("startdate", getDayStartTime(date));
        startAndEndDate.put("enddate", getDayEndTime(date));
        return startAndEndDate;
    }

    /**
     * 获取指定日期当天的结束时间（23:59:59）
     *
     * @param date 日期
     * @return Date
     */
    public static Date getDayEndTime(Date date) {
        // Milliseconds are zeroed, so the end is 23:59:59.000 and a time later within that last
        // second falls after it.
        return getTimeOfDay(date, 23, 59, 59);
    }

    /**
     * 获取三个月前同一天的开始时间（00:00:00.000）
     *
     * @param date 日期
     * @return Date
     */
    public static Date getStartTimeOfPastThreeMonths(Date date) {
        // 月末日期由Calendar自动调整，如5月31日得到2月28日或29日
        Calendar calendar = Calendar.getInstance();
        // The time is zeroed before the month shift, so 2025-08-15 14:30 gives 2025-05-15
        // 00:00:00.000.
        calendar.setTime(getDayStartTime(date));
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTime();
    }

    /**
     * 获取指定日期当天的开始时间（00:00:00.000）
     */
    private static Date getDayStartTime(Date date) {
        return getTimeOfDay(date, 0, 0, 0);
    }

    /**
     * 获取指定日期当天的指定时刻（毫秒为0）
     */
    private static Date getTimeOfDay(Date date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
