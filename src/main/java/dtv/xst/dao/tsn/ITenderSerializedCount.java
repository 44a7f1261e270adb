package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The count of one serialized tender (e.g. a check) of a tender type.
 */
public interface ITenderSerializedCount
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

    /** Returns the tender type code. */
    String getTenderTypeCode();

    /** Sets the tender type code. */
    void setTenderTypeCode(String argTenderTypeCode);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);
}
