package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * A bag of money taken out of a till for the safe or the bank.
 */
public interface ISafeBag
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the safe bag id. */
    String getSafeBagId();

    /** Sets the safe bag id. */
    void setSafeBagId(String argSafeBagId);

    /** Returns the bag status. */
    String getBagStatus();

    /** Sets the bag status. */
    void setBagStatus(String argBagStatus);

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the session. */
    ISession getSession();

    /** Sets the session. */
    void setSession(ISession argSession);
}
