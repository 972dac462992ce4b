/*
 * Carries one cash transaction of a site account in public fields with non-null defaults. It is
 * filled by the six-argument constructor or by copyFrom.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 站点账户现金交易记录，站点奖励、提现、奖励消费、消费退款。
 */
public class CashInfo  implements Serializable {
    public String Id = "";

    /**
     * Amount is a Double with no sign rule enforced by this class, so the direction of a
     * transaction is not recorded in the number itself here.
     */
    public Double Amount = 0.00;

    /**
     * 摘要
     */
    public String Summary = "";

    public String CreateTime = "";

    /**
     * 操作人
     */
    public String Creater = "";

    /**
     * 类型文本（"站点奖励","提现","奖励消费","消费退款"）
     */
    public String CashTypeTitle = "";

    public CashInfo() {
    }

    public CashInfo(String id, Double amount, String summary, String createTime, String creater, String cashTypeTitle) {
        Id = id;
        Amount = amount;
        Summary = summary;
        CreateTime = createTime;
        Creater = creater;
        CashTypeTitle = cashTypeTitle;
    }

    /**
     * Copies all six fields from the source. A null source is ignored and leaves the current
     * values in place.
     */
    public void copyFrom(CashInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.Amount = from.Amount;
        this.Summary = from.Summary;
        this.CreateTime = from.CreateTime;
        this.Creater = from.Creater;
        this.CashTypeTitle = from.CashTypeTitle;
    }
}
