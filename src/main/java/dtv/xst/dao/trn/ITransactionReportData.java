package dtv.xst.dao.trn;

import dtv.data2.access.IHasDataProperty;

import java.util.Date;

/**
 * A report printed for a transaction, kept for reprints.
 */
public interface ITransactionReportData
        extends IHasDataProperty<ITransactionReportDataProperty> {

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

    /** Returns the report id. */
    String getReportId();

    /** Sets the report id. */
    void setReportId(String argReportId);

    /** Returns the luxury reprint. */
    boolean getLuxuryReprint();

    /** Sets the luxury reprint. */
    void setLuxuryReprint(boolean argLuxuryReprint);
}
