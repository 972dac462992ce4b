/*
 * Groups three income totals, each a Double that defaults to 0.0, with a constructor and copyFrom
 * that set all three at once.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 站点账单总金额信息（收入记录。）
 */
public class BillSumInfo  implements Serializable {
    public Double TodayIncome = 0.00;

    public Double MonthIncome = 0.00;

    public Double TotalIncome = 0.00;

    public BillSumInfo() {
    }

    public BillSumInfo(Double todayIncome, Double monthIncome, Double totalIncome) {
        TodayIncome = todayIncome;
        MonthIncome = monthIncome;
        TotalIncome = totalIncome;
    }

    /**
     * Replaces all three totals with the source's values rather than adding them. A null source
     * does nothing.
     */
    public void copyFrom(BillSumInfo from) {
        if (from == null)
            return;
        this.TodayIncome = from.TodayIncome;
        this.MonthIncome = from.MonthIncome;
        this.TotalIncome = from.TotalIncome;
    }
}
