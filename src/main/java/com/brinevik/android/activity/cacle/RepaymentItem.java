/*
 * Holds the figures of one repayment period: a period label plus boxed Double amounts with getters
 * and setters. RepaymentScheduleView.fillRows reads the period, payment, principal,
 * principal-and-interest and interest values to build one list row.
 */
package com.brinevik.android.activity.cacle;

import java.io.Serializable;

/**
 * <b>功能描述</b>：	计算器－-计算结果----还款详情--每期信息
 */
public final class RepaymentItem implements Serializable{
    /**  期次  */
    private String period;
    /**  本金和利息  */
    private Double principalAndInterest;
    /**  本金  */
    private Double principal;
    /**
     * The boxed values may be null. RepaymentScheduleView calls doubleValue on payment, principal,
     * principalAndInterest and interest, so all four must be set on each item it displays.
     */
    private Double interest;
    private Double remainingPrincipal;
    private Double payment;

    public final void setPayment(final Double payment) {
        this.payment = payment;
    }

    public final void setPeriod(final String period) {
        this.period = period;
    }

    public final String getPeriod() {
        return period;
    }

    public final void setPrincipalAndInterest(final Double principalAndInterest) {
        this.principalAndInterest = principalAndInterest;
    }

    public final Double getPrincipalAndInterest() {
        return principalAndInterest;
    }

    public final void setPrincipal(final Double principal) {
        this.principal = principal;
    }

    public final Double getPrincipal() {
        return principal;
    }

    public final void setInterest(final Double interest) {
        this.interest = interest;
    }

    public final Double getInterest() {
        return interest;
    }

    public final Double getPayment() {
        return payment;
    }
}
