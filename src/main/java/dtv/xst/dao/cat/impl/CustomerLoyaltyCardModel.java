/*
 * Presents a customer loyalty card with its card number, party id and expiration date as column
 * values, plus three lists: award accounts, loyalty accounts and customer deals. The primary award
 * account and the primary loyalty account are the first entries of their lists, or null when a
 * list is empty. The deals view filters the stored coupon list.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ICustomerLoyaltyCard}.
 */
public class CustomerLoyaltyCardModel extends AbstractDataModelImpl implements ICustomerLoyaltyCard {

    private static final long serialVersionUID = 1L;
    public List<IAwardAccount> getAwardAccounts() { return getList("AwardAccounts"); }
    public String getCardNumber() { return getString("CARD_NUMBER"); }
    /** {@inheritDoc} The card's coupons of a deal (entitlements); its awards are its award accounts' coupons. */
    public List<IAwardAccountCoupon> getCustomerDeals() {
        // A fresh list is built on each call, so adding to or removing from the result leaves the
        // stored CustomerDeals list untouched. Coupons whose deal id is null are left out; for
        // example, three stored coupons with one null deal id give a list of two.
        List<IAwardAccountCoupon> deals = new ArrayList<>();
        for (IAwardAccountCoupon coupon : this.<IAwardAccountCoupon>getList("CustomerDeals")) {
            if (coupon.getDealId() != null) {
                deals.add(coupon);
            }
        }
        return deals;
    }
    public List<ICustomerLoyaltyAccount> getLoyaltyAccounts() { return getList("LoyaltyAccounts"); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }

    /** {@inheritDoc} The first award account, or null. */
    public IAwardAccount getPrimaryAwardAccount() {
        return getAwardAccounts().isEmpty() ? null : getAwardAccounts().get(0);
    }

    /** {@inheritDoc} The first loyalty account, or null. */
    public ICustomerLoyaltyAccount getPrimaryLoyaltyAccount() {
        return getLoyaltyAccounts().isEmpty() ? null : getLoyaltyAccounts().get(0);
    }
}
