package dtv.xst.dao.cat;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model customer loyalty card.
 */
public interface ICustomerLoyaltyCard
        extends IDataModel, IHasExpirationDate {

    /** @return the award accounts */
    List<IAwardAccount> getAwardAccounts();

    /** @return the card number */
    String getCardNumber();

    /** @return the customer deals */
    List<IAwardAccountCoupon> getCustomerDeals();

    /** @return the loyalty accounts */
    List<ICustomerLoyaltyAccount> getLoyaltyAccounts();

    /** @return the party id */
    long getPartyId();

    /** @return the card's first award account, or null */
    IAwardAccount getPrimaryAwardAccount();

    /** @return the card's first loyalty account, or null */
    ICustomerLoyaltyAccount getPrimaryLoyaltyAccount();

    /** @param argExpirationDate the expiration date */
    void setExpirationDate(Date argExpirationDate);
}
