/*
 * Rounds BigDecimal values half-up, either to two decimal places (2.345 becomes 2.35) or to a
 * whole number (2.5 becomes 3).
 */
package com.talromex.palmmall.common.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    //保留两位小数，四舍五入
    public static BigDecimal forMate(BigDecimal value){

        return value.setScale(2,BigDecimal.ROUND_HALF_UP);

    }
    //取整，四舍五入
    public static BigDecimal forMateInt(BigDecimal value){

        return value.setScale(0,BigDecimal.ROUND_HALF_UP);

    }
}
