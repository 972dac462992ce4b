/*
 * Three serializable Double totals, each starting at zero rather than null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class BillSumInfo implements Serializable {
    public Double TodayIncome = 0d;
    public Double MonthIncome = 0d;
    public Double TotalIncome = 0d;
}
