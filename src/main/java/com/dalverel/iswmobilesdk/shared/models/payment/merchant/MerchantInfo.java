/*
 * Holds a merchant's name, logo URL, corporate approval status and settlement type as four public
 * strings. The constructor sets them once, and callers can reassign them afterwards.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.merchant;

/**
 * Description of Merchant.
 */
public class MerchantInfo {
    public String name;
    public String logoUrl;
    public String corporateApprovalStatus;
    public String settlementType;

    public MerchantInfo(String name, String logoUrl, String corporateApprovalStatus, String settlementType) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.corporateApprovalStatus = corporateApprovalStatus;
        this.settlementType = settlementType;
    }
}
