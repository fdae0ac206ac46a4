/*
 * Adds no logic of its own. Null dates or bad patterns behave exactly as they do in
 * DateUtil.dateToString.
 */
package com.velrarix.parents.utils;

import com.velrarix.lib.utils.DateUtil;

import java.util.Date;

/**
 * 日期格式化，参数顺序与 DateUtil.dateToString 相反
 */
public class DateTimeUtil {

    public static String format(String pattern, Date date) {
        return DateUtil.dateToString(date, pattern);
    }
}
