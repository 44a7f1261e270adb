package dtv.pos.customer.loyalty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * One entry of the loyalty and award history of a card (points earned, awards redeemed, coupons used,
 * card changes), as the history list and the loyalty activity report show it. A last entry with
 * {@link #getTooManyRecords()} set says that older entries were left out.
 */
public class LoyaltyHistoryListElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _cardNumber;
    private String _activityId;
    private int _lineNumber;
    private String _accountId;
    private String _accountType;
    private String _activityType;
    private Date _activityDate;
    private BigDecimal _amount;
    private String _couponId;
    private String _dealId;
    private String _description;
    private Long _retailLocationId;
    private Date _businessDate;
    private Long _workstationId;
    private Long _transactionSequence;
    private String _reasonCode;
    private String _userId;
    private boolean _voidFlag;
    private boolean _tooManyRecords;

    /** @return the card number */
    public String getCardNumber() {
        return _cardNumber;
    }

    /** @param argCardNumber the card number */
    public void setCardNumber(String argCardNumber) {
        _cardNumber = argCardNumber;
    }

    /** @return the id of the activity (the award transaction id of a redemption) */
    public String getActivityId() {
        return _activityId;
    }

    /** @param argActivityId the id of the activity */
    public void setActivityId(String argActivityId) {
        _activityId = argActivityId;
    }

    /** @return the line of the activity */
    public int getLineNumber() {
        return _lineNumber;
    }

    /** @param argLineNumber the line of the activity */
    public void setLineNumber(int argLineNumber) {
        _lineNumber = argLineNumber;
    }

    /** @return the account the activity changed */
    public String getAccountId() {
        return _accountId;
    }

    /** @param argAccountId the account the activity changed */
    public void setAccountId(String argAccountId) {
        _accountId = argAccountId;
    }

    /** @return LOYALTY (points), AWARD or CARD */
    public String getAccountType() {
        return _accountType;
    }

    /** @param argAccountType LOYALTY (points), AWARD or CARD */
    public void setAccountType(String argAccountType) {
        _accountType = argAccountType;
    }

    /** @return what happened (see {@link LoyaltyHelper.ActivityType}) */
    public String getActivityType() {
        return _activityType;
    }

    /** @param argActivityType what happened */
    public void setActivityType(String argActivityType) {
        _activityType = argActivityType;
    }

    /** @return when it happened */
    public Date getActivityDate() {
        return _activityDate;
    }

    /** @param argActivityDate when it happened */
    public void setActivityDate(Date argActivityDate) {
        _activityDate = argActivityDate;
    }

    /** @return the points or award amount added (positive) or taken (negative), null if none */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the points or award amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the award or entitlement coupon, if any */
    public String getCouponId() {
        return _couponId;
    }

    /** @param argCouponId the award or entitlement coupon */
    public void setCouponId(String argCouponId) {
        _couponId = argCouponId;
    }

    /** @return the deal of an entitlement coupon, if any */
    public String getDealId() {
        return _dealId;
    }

    /** @param argDealId the deal of an entitlement coupon */
    public void setDealId(String argDealId) {
        _dealId = argDealId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the store of the transaction, if any */
    public Long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the store of the transaction */
    public void setRetailLocationId(Long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the business date of the transaction, if any */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date of the transaction */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the register of the transaction, if any */
    public Long getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the register of the transaction */
    public void setWorkstationId(Long argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the number of the transaction, if any */
    public Long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the number of the transaction */
    public void setTransactionSequence(Long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** @return the reason code (of a void) */
    public String getReasonCode() {
        return _reasonCode;
    }

    /** @param argReasonCode the reason code */
    public void setReasonCode(String argReasonCode) {
        _reasonCode = argReasonCode;
    }

    /** @return the associate */
    public String getUserId() {
        return _userId;
    }

    /** @param argUserId the associate */
    public void setUserId(String argUserId) {
        _userId = argUserId;
    }

    /** @return whether the activity was voided later (shown struck through) */
    public boolean getVoidFlag() {
        return _voidFlag;
    }

    /** @param argVoidFlag whether the activity was voided */
    public void setVoidFlag(boolean argVoidFlag) {
        _voidFlag = argVoidFlag;
    }

    /** @return whether this entry only says that more entries exist than are shown */
    public boolean getTooManyRecords() {
        return _tooManyRecords;
    }

    /** @param argTooManyRecords whether this entry only says that more entries exist */
    public void setTooManyRecords(boolean argTooManyRecords) {
        _tooManyRecords = argTooManyRecords;
    }

    /**
     * @return the effect on the card's balances as shown: the signed points or award amount (e.g. "+120",
     *         "-10.00"); null for entitlement coupons and card changes, which have no amount
     */
    public String getEffect() {
        if (_amount == null || _dealId != null) {
            return null;
        }
        String text = _amount.stripTrailingZeros().toPlainString();
        if ("AWARD".equals(_accountType)) {
            text = _amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        return (_amount.signum() > 0) ? "+" + text : text;
    }
}
