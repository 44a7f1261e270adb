package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The cash float of a tender repository in one currency.
 */
public interface ITenderRepositoryFloat
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the tender repository id. */
    String getTenderRepositoryId();

    /** Sets the tender repository id. */
    void setTenderRepositoryId(String argTenderRepositoryId);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the default cash float. */
    BigDecimal getDefaultCashFloat();

    /** Sets the default cash float. */
    void setDefaultCashFloat(BigDecimal argDefaultCashFloat);

    /** Returns the last closing cash amt. */
    BigDecimal getLastClosingCashAmt();

    /** Sets the last closing cash amt. */
    void setLastClosingCashAmt(BigDecimal argLastClosingCashAmt);

    /** Returns the parent tender repository. */
    ITenderRepository getParentTenderRepository();

    /** Sets the parent tender repository. */
    void setParentTenderRepository(ITenderRepository argParentTenderRepository);
}
