/*
 * Reads an award account's balances, identifiers and two lists of coupons from the base data
 * model. Scalar values use upper-case column names, while the coupon lists are fetched with
 * getList under the names AffectedAwards and AwardCoupons.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link IAwardAccount}.
 */
public class AwardAccountModel extends AbstractDataModelImpl implements IAwardAccount {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAccountBalance() { return getDecimal("ACCOUNT_BALANCE"); }
    public String getAccountId() { return getString("ACCOUNT_ID"); }
    public List<IAwardAccountCoupon> getAffectedAwards() { return getList("AffectedAwards"); }
    public BigDecimal getAvailableAwardBalance() { return getDecimal("AVAILABLE_AWARD_BALANCE"); }
    public List<IAwardAccountCoupon> getAwardCoupons() { return getList("AwardCoupons"); }
    public String getAwardTransactionId() { return getString("AWARD_TRANSACTION_ID"); }
    public String getCardNumber() { return getString("CARD_NUMBER"); }
    /**
     * It writes through setRunTimeValue rather than setValue, which every setter of the sibling
     * models uses. It is the only setter in this class.
     */
    public void setAvailableAwardBalance(BigDecimal argAvailableAwardBalance) { setRunTimeValue("AVAILABLE_AWARD_BALANCE", argAvailableAwardBalance); }
}
