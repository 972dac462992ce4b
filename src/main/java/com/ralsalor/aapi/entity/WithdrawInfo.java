/*
 * Serializable set of a user name, account text and three Double amounts, all starting non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {
    public String UserNickName = "";
    public String Alipay = "";
    public Double UserFunds = 0d;
    public Double MinWithdwaw = 0d;
    public Double Poundage = 0d;
}
