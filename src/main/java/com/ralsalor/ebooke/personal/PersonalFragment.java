/*
 * Builds the personal centre screen: avatar, nickname, phone, balance, income totals and entries
 * that each open another activity. onViewCreated gets the user provider, looks up every view and
 * wires the click handlers. onResume then reloads the member info and the income summary. Both
 * loads are asynchronous and change the views only when the callback code is 0; otherwise the old
 * text stays. setUserInfo also shows or hides the client-only order and site entries.
 */
package com.ralsalor.ebooke.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalor.aapi.entity.BillSumInfo;
import com.ralsalor.aapi.entity.MemberInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.UserProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.MeActivity;
import com.ralsalor.ebooke.account.RechargeActivity;
import com.ralsalor.ebooke.account.WithdrawActivity;
import com.ralsalor.ebooke.orderform.MyOrderActivity;
import com.ralsalor.ebooke.orderform.MySiteActivity;
import com.ralsalor.ebooke.orderform.OrderActivity;
import com.ralsalor.foundation.core.BaseFragment;
import com.ralsalor.foundation.util.GlideUtil;

public class PersonalFragment extends BaseFragment {

    protected ImageView photoImage;
    protected TextView titleText;
    protected TextView moneyText;

    protected TextView todayIncomeText;
    protected TextView monthIncomeText;
    protected TextView totalIncomeText;
    protected TextView mySiteText;
    protected TextView mobileText;

    protected LinearLayout accountLayout;
    protected LinearLayout withdrawLayout;
    protected LinearLayout rechargeLayout;
    protected LinearLayout couponLayout;
    protected LinearLayout billLayout;
    protected LinearLayout fundLayout;
    protected LinearLayout aboutUsLayout;
    protected LinearLayout mySiteLayout;
    protected LinearLayout orderLayout;
    protected LinearLayout myOrderLayout;

    /**
     * Assigned in onViewCreated, which Android runs before onResume, so the loads started there
     * always find it set.
     */
    protected UserProvider userProvider;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.personal_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userProvider = AlbumFactory.getUserProvider(getContext());

        photoImage = view.findViewById(R.id.photoImage);
        titleText = view.findViewById(R.id.titleText);
        moneyText = view.findViewById(R.id.moneyText);

        todayIncomeText = view.findViewById(R.id.todayIncomeText);
        monthIncomeText = view.findViewById(R.id.monthIncomeText);
        totalIncomeText = view.findViewById(R.id.totalIncomeText);
        mySiteText = view.findViewById(R.id.mySiteText);
        mobileText = view.findViewById(R.id.mobileText);

        accountLayout = view.findViewById(R.id.accountLayout);
        withdrawLayout = view.findViewById(R.id.withdrawLayout);
        rechargeLayout = view.findViewById(R.id.rechargeLayout);
        couponLayout = view.findViewById(R.id.couponLayout);
        billLayout = view.findViewById(R.id.billLayout);
        fundLayout = view.findViewById(R.id.fundLayout);
        aboutUsLayout = view.findViewById(R.id.aboutUsLayout);
        mySiteLayout = view.findViewById(R.id.mySiteLayout);
        orderLayout = view.findViewById(R.id.orderLayout);
        myOrderLayout = view.findViewById(R.id.myOrderLayout);

        // The account row and the photo both open MeActivity.
        accountLayout.setOnClickListener((v)->onAccountClick(v));
        photoImage.setOnClickListener((v)->onPhotoClick(v));
        withdrawLayout.setOnClickListener((v)->onWithdrawClick(v));
        rechargeLayout.setOnClickListener((v)->onRechargeClick(v));
        couponLayout.setOnClickListener((v)->onCouponClick(v));
        billLayout.setOnClickListener((v)->onBillClick(v));
        fundLayout.setOnClickListener((v)->onFundClick(v));
        aboutUsLayout.setOnClickListener((v)->aboutUsLayoutClick(v));
        mySiteLayout.setOnClickListener((v)->onMySiteClick(v));
        orderLayout.setOnClickListener((v)->orderLayoutClick(v));
        myOrderLayout.setOnClickListener((v)->myOrderLayoutClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so balance and income refresh whenever this screen comes
        // back into view, for example after a recharge or withdrawal screen closes.
        loadUserInfo();
        loadIncomeTotal();
    }

    public void loadIncomeTotal() {
        // Failures are silent: with a nonzero code the three income labels keep whatever they
        // showed before.
        userProvider.billSumIncome((code, message, resultInfo) -> {
            if (code == 0) {
                setIncomeTotal(resultInfo);
            }
        });
    }

    public void loadUserInfo() {
        // Same pattern as the income load; a failed call leaves the header, phone and balance
        // unchanged.
        userProvider.userGet((code, message, memberInfo) -> {
            if (code == 0) {
                setUserInfo(memberInfo);
            }
        });
    }

    /**
     * Called from the userGet callback with the fetched member; fills the header and sets which
     * entries are visible.
     */
    public void setUserInfo(MemberInfo memberInfo) {
        // The photo URL and the default face drawable are passed to the image loader together.
        GlideUtil.loadImage(photoImage, memberInfo.PhotoUrl, Integer.valueOf(R.drawable.user_face));
        titleText.setText(memberInfo.NickName);
        mobileText.setText(memberInfo.Mobile);
        // Two decimals with currency sign and unit, so funds of 5.5 show as ￥5.50元.
        moneyText.setText(String.format("￥%.2f元", memberInfo.Funds));
        // Only clients see the order, my-site and my-order entries; for everyone else all three
        // are set to GONE, so they take no space in the layout.
        if (memberInfo.IsClient) {
            orderLayout.setVisibility(View.VISIBLE);
            mySiteLayout.setVisibility(View.VISIBLE);
            myOrderLayout.setVisibility(View.VISIBLE);
        } else {
            orderLayout.setVisibility(View.GONE);
            mySiteLayout.setVisibility(View.GONE);
            myOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the billSumIncome callback.
     */
    public void setIncomeTotal(BillSumInfo resultInfo) {
        // Same format as the balance: a total of 1234.567 rounds to ￥1234.57元.
        todayIncomeText.setText(String.format("￥%.2f元", resultInfo.TodayIncome));
        totalIncomeText.setText(String.format("￥%.2f元", resultInfo.TotalIncome));
        monthIncomeText.setText(String.format("￥%.2f元", resultInfo.MonthIncome));
    }

    /**
     * Each handler below starts one activity from that activity's createIntent, built with the
     * host mActivity.
     */
    public void onAccountClick(View view) {
        startActivity(MeActivity.createIntent(mActivity));
    }

    public void onPhotoClick(View view) {
        startActivity(MeActivity.createIntent(mActivity));
    }

    public void onCouponClick(View view) {
        startActivity(MyCouponActivity.createIntent(mActivity));
    }

    public void onWithdrawClick(View view) {
        startActivity(WithdrawActivity.createIntent(mActivity));
    }

    public void onRechargeClick(View view) {
        startActivity(RechargeActivity.createIntent(mActivity));
    }

    public void onBillClick(View view) {
        startActivity(BillActivity.createIntent(mActivity));
    }

    public void onFundClick(View view) {
        startActivity(FundActivity.createIntent(mActivity));
    }

    public void onMySiteClick(View view) {
        startActivity(MySiteActivity.createIntent(mActivity));
    }
    public void myOrderLayoutClick(View view) {
        //我的订单
        startActivity(MyOrderActivity.createIntent(mActivity));
    }
    public void aboutUsLayoutClick(View view) {
        //关于我们
        startActivity(AboutActivity.createIntent(mActivity));
    }
    public void orderLayoutClick(View view) {
        //订单
        startActivity(OrderActivity.createIntent(mActivity));
    }
}
