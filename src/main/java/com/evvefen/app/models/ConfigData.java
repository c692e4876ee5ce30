/*
 * Carries a set of configuration values as plain strings: swap and withdrawal limits, withdrawal
 * and deposit fee settings, and client ids and keys for outside services. The class has no logic,
 * so each getter returns exactly what was last stored. Any numeric value must be parsed by the
 * caller, and fields never set read as null. toString prints a subset of the fields.
 */
package com.evvefen.app.models;

import org.jetbrains.annotations.NotNull;

/**
 * Unlike the other models here, it carries no SerializedName annotations, so reflective JSON
 * mapping such as Gson's default uses the Java field names themselves as keys.
 */
public class ConfigData {
  /**
   * Swap limits come in plain and KYC variants. The getters do not pick between them, so the
   * caller chooses which one applies.
   */
  public String  swapMaxAmount;
  public String  swapMaxAmountKYC;
  /**
   * Withdrawal rules are spread over eight string fields, from minimum balance through fee cap and
   * the rate beyond it. Nothing here checks that they are present, numeric or consistent with one
   * another, for example that withdrawMinimumAmount does not exceed withdrawMaxAmount.
   */
  public String  withdrawMinimumBalance;
  public String  withdrawInitialFee;
  public String  withdrawFeeCap;
  public String  withdrawMinimumAmount;
  public String  withdrawMaxAmount;
  public String  withdrawMaxAmountKYC;
  public String  withdrawFeeRateBeyondCap;
  public String  withdrawInitialCapAmount;
  /**
   * From here the fields hold keys, client ids and secrets for outside services rather than
   * limits. They are stored and returned as given, with no encoding or decoding in this class.
   */
  public String  sinchKey;
  public String  bidaliKey;
  public String  shuftiProClientId;
  public String  shuftiProSecretKey;
  public String  iswDepositClientId;
  public String  iswDepositClientCode;
  public String  iswDepositSecretKey;
  /**
   * The two deposit fee values, a cap amount and a rate, are also strings and need parsing before
   * any fee arithmetic.
   */
  public String  iswDepositFeeCapAmount;
  public String  iswDepositFeeRate;
  /**
   * Declared apart from the other two swap fields but read through its own getter in the same way.
   */
  public String  swapMinimumAmount;
  public String  flwPublicKey;
  public String  flwEncryptionKey;
  public String  flwSecretKey;
  public String  freshChatAppId;
  public String  freshChatAppKey;


  /**
   * Each accessor below is a direct read or write of the matching public field, so code that
   * touches the field itself sees the same value. Changing a setter alone would not affect callers
   * that use the field directly.
   */
  public String getSwapMaxAmount() {
    return swapMaxAmount;
  }

  public void setSwapMaxAmount(String swapMaxAmount) {
    this.swapMaxAmount = swapMaxAmount;
  }

  public String getSwapMaxAmountKYC() {
    return swapMaxAmountKYC;
  }

  public void setSwapMaxAmountKYC(String swapMaxAmountKYC) {
    this.swapMaxAmountKYC = swapMaxAmountKYC;
  }

  public String getWithdrawMinimumBalance() {
    return withdrawMinimumBalance;
  }

  public void setWithdrawMinimumBalance(String withdrawMinimumBalance) {
    this.withdrawMinimumBalance = withdrawMinimumBalance;
  }

  public String getWithdrawInitialFee() {
    return withdrawInitialFee;
  }

  public void setWithdrawInitialFee(String withdrawInitialFee) {
    this.withdrawInitialFee = withdrawInitialFee;
  }

  public String getWithdrawFeeCap() {
    return withdrawFeeCap;
  }

  public void setWithdrawFeeCap(String withdrawFeeCap) {
    this.withdrawFeeCap = withdrawFeeCap;
  }

  public String getWithdrawMinimumAmount() {
    return withdrawMinimumAmount;
  }

  public void setWithdrawMinimumAmount(String withdrawMinimumAmount) {
    this.withdrawMinimumAmount = withdrawMinimumAmount;
  }

  public String getWithdrawMaxAmount() {
    return withdrawMaxAmount;
  }

  public void setWithdrawMaxAmount(String withdrawMaxAmount) {
    this.withdrawMaxAmount = withdrawMaxAmount;
  }

  public String getWithdrawMaxAmountKYC() {
    return withdrawMaxAmountKYC;
  }

  public void setWithdrawMaxAmountKYC(String withdrawMaxAmountKYC) {
    this.withdrawMaxAmountKYC = withdrawMaxAmountKYC;
  }

  public String getWithdrawFeeRateBeyondCap() {
    return withdrawFeeRateBeyondCap;
  }

  public void setWithdrawFeeRateBeyondCap(String withdrawFeeRateBeyondCap) {
    this.withdrawFeeRateBeyondCap = withdrawFeeRateBeyondCap;
  }

  public String getWithdrawInitialCapAmount() {
    return withdrawInitialCapAmount;
  }

  public void setWithdrawInitialCapAmount(String withdrawInitialCapAmount) {
    this.withdrawInitialCapAmount = withdrawInitialCapAmount;
  }

  public String getSinchKey() {
    return sinchKey;
  }

  public void setSinchKey(String sinchKey) {
    this.sinchKey = sinchKey;
  }

  public String getBidaliKey() {
    return bidaliKey;
  }

  public void setBidaliKey(String bidaliKey) {
    this.bidaliKey = bidaliKey;
  }

  public String getShuftiProClientId() {
    return shuftiProClientId;
  }

  public void setShuftiProClientId(String shuftiProClientId) {
    this.shuftiProClientId = shuftiProClientId;
  }

  public String getShuftiProSecretKey() {
    return shuftiProSecretKey;
  }

  public void setShuftiProSecretKey(String shuftiProSecretKey) {
    this.shuftiProSecretKey = shuftiProSecretKey;
  }

  public String getIswDepositClientId() {
    return iswDepositClientId;
  }

  public void setIswDepositClientId(String iswDepositClientId) {
    this.iswDepositClientId = iswDepositClientId;
  }

  public String getIswDepositClientCode() {
    return iswDepositClientCode;
  }

  public void setIswDepositClientCode(String iswDepositClientCode) {
    this.iswDepositClientCode = iswDepositClientCode;
  }

  public String getIswDepositSecretKey() {
    return iswDepositSecretKey;
  }

  public void setIswDepositSecretKey(String iswDepositSecretKey) {
    this.iswDepositSecretKey = iswDepositSecretKey;
  }

  public String getIswDepositFeeCapAmount() {
    return iswDepositFeeCapAmount;
  }

  public void setIswDepositFeeCapAmount(String iswDepositFeeCapAmount) {
    this.iswDepositFeeCapAmount = iswDepositFeeCapAmount;
  }

  public String getIswDepositFeeRate() {
    return iswDepositFeeRate;
  }

  public void setIswDepositFeeRate(String iswDepositFeeRate) {
    this.iswDepositFeeRate = iswDepositFeeRate;
  }

  public String getSwapMinimumAmount() {
    return swapMinimumAmount;
  }

  public void setSwapMinimumAmount(String swapMinimumAmount) {
    this.swapMinimumAmount = swapMinimumAmount;
  }

  public String getFlwPublicKey() {
    return flwPublicKey;
  }

  public void setFlwPublicKey(String flwPublicKey) {
    this.flwPublicKey = flwPublicKey;
  }

  public String getFlwEncryptionKey() {
    return flwEncryptionKey;
  }

  public void setFlwEncryptionKey(String flwEncryptionKey) {
    this.flwEncryptionKey = flwEncryptionKey;
  }

  public String getFlwSecretKey() {
    return flwSecretKey;
  }

  public void setFlwSecretKey(String flwSecretKey) {
    this.flwSecretKey = flwSecretKey;
  }

  public String getFreshChatAppId() {
    return freshChatAppId;
  }

  public void setFreshChatAppId(String freshChatAppId) {
    this.freshChatAppId = freshChatAppId;
  }

  public String getFreshChatAppKey() {
    return freshChatAppKey;
  }

  public void setFreshChatAppKey(String freshChatAppKey) {
    this.freshChatAppKey = freshChatAppKey;
  }

  @NotNull
  @Override
  public String toString() {
    // Prints only sixteen of the twenty-five fields, from withdrawMinimumBalance to
    // swapMinimumAmount. swapMaxAmount, swapMaxAmountKYC, withdrawMaxAmount, withdrawMaxAmountKYC
    // and the last five key and id fields are left out, so a new field appears here only if added
    // by hand. A null field prints as the text null inside the quotes.
    return "ConfigData{" +
        "withdrawMinimumBalance='" + withdrawMinimumBalance + '\'' +
        ", withdrawInitialFee='" + withdrawInitialFee + '\'' +
        ", withdrawFeeCap='" + withdrawFeeCap + '\'' +
        ", withdrawMinimumAmount='" + withdrawMinimumAmount + '\'' +
        ", withdrawFeeRateBeyondCap='" + withdrawFeeRateBeyondCap + '\'' +
        ", withdrawInitialCapAmount='" + withdrawInitialCapAmount + '\'' +
        ", sinchKey='" + sinchKey + '\'' +
        ", bidaliKey='" + bidaliKey + '\'' +
        ", shuftiProClientId='" + shuftiProClientId + '\'' +
        ", shuftiProSecretKey='" + shuftiProSecretKey + '\'' +
        ", iswDepositClientId='" + iswDepositClientId + '\'' +
        ", iswDepositClientCode='" + iswDepositClientCode + '\'' +
        ", iswDepositSecretKey='" + iswDepositSecretKey + '\'' +
        ", iswDepositFeeCapAmount='" + iswDepositFeeCapAmount + '\'' +
        ", iswDepositFeeRate='" + iswDepositFeeRate + '\'' +
        ", swapMinimumAmount='" + swapMinimumAmount + '\'' +
        '}';
  }
}
