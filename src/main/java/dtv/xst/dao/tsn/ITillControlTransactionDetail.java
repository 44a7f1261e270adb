package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One till changed by a till control transaction.
 */
public interface ITillControlTransactionDetail
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the detail sequence. */
    int getDetailSequence();

    /** Sets the detail sequence. */
    void setDetailSequence(int argDetailSequence);

    /** Returns the affected tender repository id. */
    String getAffectedTenderRepositoryId();

    /** Sets the affected tender repository id. */
    void setAffectedTenderRepositoryId(String argAffectedTenderRepositoryId);

    /** Returns the affected tender repository. */
    ITenderRepository getAffectedTenderRepository();

    /** Sets the affected tender repository. */
    void setAffectedTenderRepository(ITenderRepository argAffectedTenderRepository);

    /** Returns the affected workstation id. */
    long getAffectedWorkstationId();

    /** Sets the affected workstation id. */
    void setAffectedWorkstationId(long argAffectedWorkstationId);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the old amount. */
    BigDecimal getOldAmount();

    /** Sets the old amount. */
    void setOldAmount(BigDecimal argOldAmount);

    /** Returns the new amount. */
    BigDecimal getNewAmount();

    /** Sets the new amount. */
    void setNewAmount(BigDecimal argNewAmount);
}
