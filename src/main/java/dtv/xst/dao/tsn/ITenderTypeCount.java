package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The count of one tender type in a tender control transaction.
 */
public interface ITenderTypeCount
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

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the difference amount. */
    BigDecimal getDifferenceAmount();

    /** Sets the difference amount. */
    void setDifferenceAmount(BigDecimal argDifferenceAmount);

    /** Returns the media count. */
    int getMediaCount();

    /** Sets the media count. */
    void setMediaCount(int argMediaCount);

    /** Returns the difference media count. */
    int getDifferenceMediaCount();

    /** Sets the difference media count. */
    void setDifferenceMediaCount(int argDifferenceMediaCount);

    /** Returns the tender counts. */
    List<ITenderCount> getTenderCounts();

    /** Sets the tender counts. */
    void setTenderCounts(List<ITenderCount> argTenderCounts);

    /** Adds to the tender count. */
    void addTenderCount(ITenderCount argTenderCount);

    /** Returns the tender serialized counts. */
    List<ITenderSerializedCount> getTenderSerializedCounts();

    /** Sets the tender serialized counts. */
    void setTenderSerializedCounts(List<ITenderSerializedCount> argTenderSerializedCounts);

    /** Adds to the tender serialized count. */
    void addTenderSerializedCount(ITenderSerializedCount argTenderSerializedCount);
}
