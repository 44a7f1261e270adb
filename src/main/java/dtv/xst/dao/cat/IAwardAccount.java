package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model award account.
 */
public interface IAwardAccount
        extends IDataModel {

    /** @return the account balance */
    BigDecimal getAccountBalance();

    /** @return the account id */
    String getAccountId();

    /** @return the affected awards */
    List<IAwardAccountCoupon> getAffectedAwards();

    /** @return the available award balance */
    BigDecimal getAvailableAwardBalance();

    /** @return the award coupons */
    List<IAwardAccountCoupon> getAwardCoupons();

    /** @return the award transaction id */
    String getAwardTransactionId();

    /** @return the card number */
    String getCardNumber();

    /** @param argAvailableAwardBalance the available award balance */
    void setAvailableAwardBalance(BigDecimal argAvailableAwardBalance);
}
