/*
 * Gathers the user's nickname, an Alipay account, the available balance, the minimum withdrawal
 * and the per-withdrawal fee. No check here compares UserFunds with MinWithdwaw or subtracts
 * Poundage; the values are only stored and copied.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {
	public String UserNickName = ""; // 用户昵称
	public String Alipay = ""; // 收款支付宝帐号
	public Double UserFunds = 0.0; // 可用余额
	public Double MinWithdwaw = 0.0; // 最低提现额
	public Double Poundage = 0.0; // 单笔提现手续费

	// 构造
	public WithdrawInfo() {
	}

	// 构造
	public WithdrawInfo(String userNickName, String alipay,
			Double userFunds, Double minWithdwaw, Double poundage) {
		// Arguments are stored as given, so null values replace the empty and 0.0 defaults.
		this.UserNickName = userNickName;
		this.Alipay = alipay;
		this.UserFunds = userFunds;

		this.MinWithdwaw = minWithdwaw;
		this.Poundage = poundage;
	}

	// 复制
	public void copyFrom(WithdrawInfo target) {
		if (target == null)
			return;

		this.UserNickName = target.UserNickName;
		this.Alipay = target.Alipay;
		this.UserFunds = target.UserFunds;

		this.MinWithdwaw = target.MinWithdwaw;
		this.Poundage = target.Poundage;
	}
}
