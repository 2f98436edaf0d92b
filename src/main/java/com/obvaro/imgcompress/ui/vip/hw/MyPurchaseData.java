/*
 * Plain data holder for purchase and subscription values: one private field per value, a getter
 * and setter for each, and a toString that prints them all. Nothing is validated or derived. Each
 * setter stores its argument as given and each getter returns it, so a field never set keeps its
 * Java default of 0, 0L, false or null. Callers must therefore check for null strings and zero
 * numbers before relying on a field. The class extends BaseModel.
 */
package com.obvaro.imgcompress.ui.vip.hw;

import com.solraren.component.activity.base.BaseModel;

/**
 * Adding a field means writing its getter, setter and toString entry by hand; nothing here
 * produces them.
 */
public final class MyPurchaseData extends BaseModel {
    /**
     * applicationId and applicationIdString are independent, and setting one never updates the
     * other.
     */
    private long applicationId;
    private String applicationIdString;
    /**
     * Boolean fields default to false, so an unset flag cannot be told apart from one set to
     * false.
     */
    private boolean autoRenewing;
    /**
     * The int and long codes and counters here are stored raw. This class enforces no range or
     * meaning, and an unset one reads as 0.
     */
    private int cancelledSubKeepDays;
    private int confirmed;
    private int consumptionState;
    /**
     * String fields start as null, and their setters also accept null because none checks its
     * argument.
     */
    private String country;
    private String currency;
    private int daysLasted;
    private String developerPayload;
    /**
     * expirationDate is a plain long; no unit is fixed or converted in this class.
     */
    private long expirationDate;
    private int introductoryFlag;
    private int kind;
    private String lastOrderId;
    private int numOfDiscount;
    private int numOfPeriods;
    private String orderId;
    private long oriPurchaseTime;
    private String oriSubscriptionId;
    private String packageName;
    private String payOrderId;
    private String payType;
    /**
     * price and renewPrice are ints, so any amount must already be a whole number when set.
     */
    private int price;
    private String productGroup;
    private String productId;
    private String productName;
    private int purchaseState;
    /**
     * purchaseTime, oriPurchaseTime and purchaseTimeMillis are separate longs, and none is
     * computed from another.
     */
    private long purchaseTime;
    private long purchaseTimeMillis;
    /**
     * purchaseToken is kept exactly as given, and toString prints it in full with the other
     * fields.
     */
    private String purchaseToken;
    private int purchaseType;
    private int quantity;
    private int renewPrice;
    private int renewStatus;
    private int retryFlag;
    private String sdkChannel;
    private boolean subIsvalid;
    private String subscriptionId;
    private int trialFlag;

    /**
     * Getters return stored values directly. A String getter hands back the same immutable object
     * that was set.
     */
    public final long getApplicationId() {
        return this.applicationId;
    }

    public final String getApplicationIdString() {
        return this.applicationIdString;
    }

    public final boolean getAutoRenewing() {
        return this.autoRenewing;
    }

    public final int getCancelledSubKeepDays() {
        return this.cancelledSubKeepDays;
    }

    public final int getConfirmed() {
        return this.confirmed;
    }

    public final int getConsumptionState() {
        return this.consumptionState;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final int getDaysLasted() {
        return this.daysLasted;
    }

    public final String getDeveloperPayload() {
        return this.developerPayload;
    }

    public final long getExpirationDate() {
        return this.expirationDate;
    }

    public final int getIntroductoryFlag() {
        return this.introductoryFlag;
    }

    public final int getKind() {
        return this.kind;
    }

    public final String getLastOrderId() {
        return this.lastOrderId;
    }

    public final int getNumOfDiscount() {
        return this.numOfDiscount;
    }

    public final int getNumOfPeriods() {
        return this.numOfPeriods;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final long getOriPurchaseTime() {
        return this.oriPurchaseTime;
    }

    public final String getOriSubscriptionId() {
        return this.oriSubscriptionId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPayOrderId() {
        return this.payOrderId;
    }

    public final String getPayType() {
        return this.payType;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getProductGroup() {
        return this.productGroup;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final int getPurchaseState() {
        return this.purchaseState;
    }

    /**
     * Returns purchaseTime as stored, independent of getPurchaseTimeMillis.
     */
    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final long getPurchaseTimeMillis() {
        return this.purchaseTimeMillis;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final int getPurchaseType() {
        return this.purchaseType;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final int getRenewPrice() {
        return this.renewPrice;
    }

    public final int getRenewStatus() {
        return this.renewStatus;
    }

    public final int getRetryFlag() {
        return this.retryFlag;
    }

    public final String getSdkChannel() {
        return this.sdkChannel;
    }

    public final boolean getSubIsvalid() {
        return this.subIsvalid;
    }

    public final String getSubscriptionId() {
        return this.subscriptionId;
    }

    /**
     * Like the other int getters, this returns 0 until its setter has run.
     */
    public final int getTrialFlag() {
        return this.trialFlag;
    }

    /**
     * Setters assign without checks, so negative numbers, nulls and repeated calls are all
     * accepted, and the last call wins.
     */
    public final void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public final void setApplicationIdString(String applicationIdString) {
        this.applicationIdString = applicationIdString;
    }

    public final void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public final void setCancelledSubKeepDays(int cancelledSubKeepDays) {
        this.cancelledSubKeepDays = cancelledSubKeepDays;
    }

    public final void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public final void setConsumptionState(int consumptionState) {
        this.consumptionState = consumptionState;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setDaysLasted(int daysLasted) {
        this.daysLasted = daysLasted;
    }

    public final void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public final void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final void setIntroductoryFlag(int introductoryFlag) {
        this.introductoryFlag = introductoryFlag;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public final void setNumOfDiscount(int numOfDiscount) {
        this.numOfDiscount = numOfDiscount;
    }

    public final void setNumOfPeriods(int numOfPeriods) {
        this.numOfPeriods = numOfPeriods;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setOriPurchaseTime(long oriPurchaseTime) {
        this.oriPurchaseTime = oriPurchaseTime;
    }

    public final void setOriSubscriptionId(String oriSubscriptionId) {
        this.oriSubscriptionId = oriSubscriptionId;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public final void setPayType(String payType) {
        this.payType = payType;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setPurchaseTimeMillis(long purchaseTimeMillis) {
        this.purchaseTimeMillis = purchaseTimeMillis;
    }

    public final void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public final void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    public final void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    public final void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    /**
     * Stores the flag as given; nothing here ties it to expirationDate or renewStatus.
     */
    public final void setSubIsvalid(boolean subIsvalid) {
        this.subIsvalid = subIsvalid;
    }

    public final void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * The number arrives and is kept unchanged; reading meaning into the flag is left to callers.
     */
    public final void setTrialFlag(int trialFlag) {
        this.trialFlag = trialFlag;
    }

    @Override // java.lang.Object
    public String toString() {
        // Fields print in this order rather than declaration order, from autoRenewing and
        // subIsvalid to consumptionState. Unset strings print as null and unset numbers as 0, for
        // example orderId=null and price=0.
        return "MyPurchaseData(autoRenewing=" + this.autoRenewing + ", subIsvalid=" + this.subIsvalid + ", orderId=" + this.orderId + ", lastOrderId=" + this.lastOrderId + ", packageName=" + this.packageName + ", applicationId=" + this.applicationId + ", applicationIdString=" + this.applicationIdString + ", productId=" + this.productId + ", kind=" + this.kind + ", productName=" + this.productName + ", productGroup=" + this.productGroup + ", purchaseTime=" + this.purchaseTime + ", oriPurchaseTime=" + this.oriPurchaseTime + ", purchaseState=" + this.purchaseState + ", developerPayload=" + this.developerPayload + ", purchaseToken=" + this.purchaseToken + ", purchaseType=" + this.purchaseType + ", currency=" + this.currency + ", price=" + this.price + ", country=" + this.country + ", subscriptionId=" + this.subscriptionId + ", quantity=" + this.quantity + ", daysLasted=" + this.daysLasted + ", numOfPeriods=" + this.numOfPeriods + ", numOfDiscount=" + this.numOfDiscount + ", expirationDate=" + this.expirationDate + ", retryFlag=" + this.retryFlag + ", introductoryFlag=" + this.introductoryFlag + ", trialFlag=" + this.trialFlag + ", renewStatus=" + this.renewStatus + ", renewPrice=" + this.renewPrice + ", cancelledSubKeepDays=" + this.cancelledSubKeepDays + ", payOrderId=" + this.payOrderId + ", payType=" + this.payType + ", confirmed=" + this.confirmed + ", oriSubscriptionId=" + this.oriSubscriptionId + ", sdkChannel=" + this.sdkChannel + ", purchaseTimeMillis=" + this.purchaseTimeMillis + ", consumptionState=" + this.consumptionState + ")";
    }
}
