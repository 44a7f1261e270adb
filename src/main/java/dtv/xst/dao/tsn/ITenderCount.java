package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The count of one tender in a tender control transaction.
 */
public interface ITenderCount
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

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the deposit amount. */
    BigDecimal getDepositAmount();

    /** Sets the deposit amount. */
    void setDepositAmount(BigDecimal argDepositAmount);

    /** Returns the local currency amount. */
    BigDecimal getLocalCurrencyAmount();

    /** Sets the local currency amount. */
    void setLocalCurrencyAmount(BigDecimal argLocalCurrencyAmount);

    /** Returns the difference amount. */
    BigDecimal getDifferenceAmount();

    /** Sets the difference amount. */
    void setDifferenceAmount(BigDecimal argDifferenceAmount);

    /** Returns the local currency difference amount. */
    BigDecimal getLocalCurrencyDifferenceAmount();

    /** Sets the local currency difference amount. */
    void setLocalCurrencyDifferenceAmount(BigDecimal argLocalCurrencyDifferenceAmount);

    /** Returns the media count. */
    int getMediaCount();

    /** Sets the media count. */
    void setMediaCount(int argMediaCount);

    /** Returns the difference media count. */
    int getDifferenceMediaCount();

    /** Sets the difference media count. */
    void setDifferenceMediaCount(int argDifferenceMediaCount);

    /** Returns the parent tender type count. */
    ITenderTypeCount getParentTenderTypeCount();

    /** Sets the parent tender type count. */
    void setParentTenderTypeCount(ITenderTypeCount argParentTenderTypeCount);

    /** Returns the tender denomination counts. */
    List<ITenderDenominationCount> getTenderDenominationCounts();

    /** Sets the tender denomination counts. */
    void setTenderDenominationCounts(List<ITenderDenominationCount> argTenderDenominationCounts);

    /** Adds to the tender denomination count. */
    void addTenderDenominationCount(ITenderDenominationCount argTenderDenominationCount);
}
