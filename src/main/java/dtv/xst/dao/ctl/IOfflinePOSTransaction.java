package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A transaction taken by an offline register, waiting to be converted.
 */
public interface IOfflinePOSTransaction
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    Integer getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    Integer getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the trans total. */
    BigDecimal getTransTotal();

    /** Sets the trans total. */
    void setTransTotal(BigDecimal argTransTotal);

    /** Returns the transaction data. */
    String getTransactionData();

    /** Sets the transaction data. */
    void setTransactionData(String argTransactionData);

    /** Returns the processed flag. */
    boolean getProcessedFlag();

    /** Sets the processed flag. */
    void setProcessedFlag(boolean argProcessedFlag);
}
