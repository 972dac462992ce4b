/*
 * Tests money leaving and entering a member's account: a withdrawal checked against the balance,
 * and a recharge paid through Alipay that fails by default and succeeds when PaidPayTask shadows
 * PayTask. openWithdraw and recharge are shared entry points, and PersonalTest also calls
 * openWithdraw.
 */
package com.ralsalor.ebooke.personal;

import static com.ralsalor.ebooke.personal.PersonalTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.RechargeActivity;
import com.ralsalor.ebooke.account.WithdrawActivity;
import com.ralsalor.ebooke.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

public class MoneyTest extends AppTestBase {
    /** A test with its own Config runs in its own sandbox, whose server start repoints the app; this points it back. */
    static WithdrawActivity openWithdraw(MainActivity main, View page) {
        page.findViewById(R.id.withdrawLayout).performClick();
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        // The fund text is filled once the account data arrives, so a non-empty value marks the
        // screen as loaded.
        waitUntil(() -> text(withdraw, R.id.userFundText).length() > 0);
        return withdraw;
    }

    @Test
    public void withdrawIsRefusedOverTheBalanceAndLowersIt() {
        MainActivity main = logIn("13800000001", "123456");
        View page = personal(main, PersonalTest::figures);
        WithdrawActivity withdraw = openWithdraw(main, page);
        assertEquals("lakeside@alipay.example", text(withdraw, R.id.payAccountText));
        assertEquals("36.50", text(withdraw, R.id.amountEdit));
        assertEquals("1.00", text(withdraw, R.id.poundageText));
        assertEquals("最低提现金额为10.00元", text(withdraw, R.id.minWithdrawText));
        View submit = withdraw.findViewById(R.id.submitButton);
        assertTrue(submit.isEnabled());

        ((EditText) withdraw.findViewById(R.id.amountEdit)).setText("100");
        assertEquals("提现金额超过账户余额", alertAfter(submit::performClick));
        assertTrue(submit.isEnabled());
        ((EditText) withdraw.findViewById(R.id.amountEdit)).setText("20");
        // Of the 20 withdrawn, 19.00 is transferred after the 1.00 fee. The fund shown next is
        // 16.50, which is the 36.50 first offered less the 20.
        assertEquals("提现申请已提交，19.00 元将转入支付宝 lakeside@alipay.example", alertAfter(submit::performClick));
        okAlert();
        waitUntil(withdraw::isFinishing);
        // Opening withdraw again after the screen finishes reads the lowered balance from the
        // server.
        assertEquals("16.50", text(openWithdraw(main, page), R.id.userFundText));
    }

    static String recharge() {
        MainActivity main = logIn("13800000001", "123456");
        personal(main, PersonalTest::figures).findViewById(R.id.rechargeLayout).performClick();
        RechargeActivity recharge = next(main, RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.amountEdit)).setText("50");
        // The answer is read from the alert that follows the submit, whether payment succeeded or
        // not.
        String answer = alertAfter(recharge.findViewById(R.id.submitButton)::performClick);
        assertTrue(recharge.findViewById(R.id.submitButton).isEnabled()); // usable again after the answer
        return answer;
    }

    @Test
    public void unpaidRechargeSaysThePaymentFailed() {
        assertTrue(recharge().startsWith("支付失败"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidRechargeSaysSo() {
        assertTrue(recharge().startsWith("支付成功"));
    }

    /** Alipay answering that the payment went through: only this test's stand-in for it says so. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            return result;
        }
    }
}
