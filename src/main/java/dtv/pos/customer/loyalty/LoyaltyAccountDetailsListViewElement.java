/*
 * Wraps one loyalty account, award account or award coupon as a flat list-view row, copying card
 * number, account id, expiration date, balance and a type tag once at construction. Each public
 * constructor pulls those values from its source and delegates to the private one. Only the coupon
 * supplies an expiration date. The type's display text is resolved once per enum constant.
 */
package dtv.pos.customer.loyalty;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;

import java.math.BigDecimal;
import java.util.Date;

/**
 * List view model for use by customer loyalty functionality. Represents a single loyalty account, award account, or
 * award coupon.
 *
 */
public class LoyaltyAccountDetailsListViewElement {

    private final String _cardNumber;
    private final String _accountId;
    private final DetailType _type;
    private final Date _expirationDate;
    private final BigDecimal _balance;

    /**
     * Award accounts have no expiration date here, so it stays null; the account balance becomes
     * the row's balance.
     */
    public LoyaltyAccountDetailsListViewElement(IAwardAccount argAccount) {
        this(argAccount.getCardNumber(), argAccount.getAccountId(), null, DetailType.AWARD_ACCOUNT,
                argAccount.getAccountBalance());
    }

    /**
     * For a coupon the row's balance is the coupon amount, and its expiration date is kept.
     */
    public LoyaltyAccountDetailsListViewElement(IAwardAccountCoupon argCoupon) {
        this(argCoupon.getCardNumber(), argCoupon.getAccountId(), argCoupon.getExpirationDate(),
                DetailType.AWARD, argCoupon.getAmount());
    }

    /**
     * Like an award account, a loyalty account row has a null expiration date and shows the
     * account balance.
     */
    public LoyaltyAccountDetailsListViewElement(ICustomerLoyaltyAccount argAccount) {
        this(argAccount.getCardNumber(), argAccount.getAccountId(), null,
                DetailType.LOYALTY_ACCOUNT, argAccount.getAccountBalance());
    }

    private LoyaltyAccountDetailsListViewElement(String argCardNumber, String argAccountId, Date argExpirationDate,
                                                 DetailType argType, BigDecimal argBalance) {
        super();
        _cardNumber = argCardNumber;
        _accountId = argAccountId;
        _expirationDate = argExpirationDate;
        _type = argType;
        _balance = argBalance;
    }

    public String getAccountId() {
        return _accountId;
    }

    public BigDecimal getBalance() {
        return _balance;
    }

    public String getCardNumber() {
        return _cardNumber;
    }

    public Date getExpirationDate() {
        return _expirationDate;
    }

    /**
     * Returns the translated label, not the constant; callers comparing types, such as list view
     * rules, use getTypeEnum instead.
     */
    public String getType() {
        return _type._description;
    }

    public DetailType getTypeEnum() {
        return _type;
    }

    public static enum DetailType {
        /** Loyalty account */
        LOYALTY_ACCOUNT("_loyaltyAccountTypeCode"),

        /** Award account */
        AWARD_ACCOUNT("_awardAccountTypeCode"),

        /** Award */
        AWARD("_awardCouponTypeCode");

        final String _description;

        /**
         * The key is translated for view output when the constant is created, so the label is
         * fixed at class initialisation and not re-read later.
         */
        DetailType(String argDescriptionKey) {
            _description = FormattableFactory.getInstance().getTranslatable(argDescriptionKey)
                    .toString(OutputContextType.VIEW);
        }
    }
}
