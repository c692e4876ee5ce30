/*
 * Mutable static doubles for swap and withdrawal limits and fees; only the two KYC limits have
 * starting values.
 */
package com.evvefen.app.view.deposit_withdraw;

public class WithdrawalValidation {

    public static double MAXIMUM_SWAP_KYC_LIMIT = 5000.0, MAXIMUM_WITHDRAWAL_KYC_LIMIT = 100000.0, MINIMUM_BALANCE, MINIMUM_WITHDRAWAL, INITIAL_FEES, INITIAL_CAP_AMOUNT, MAXIMUM_RATE_CAP, FEES_RATE_BEYOND_CAP;
}
