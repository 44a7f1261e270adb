/*
 * Holds report data tied to a transaction, keyed by the transaction's five identifying columns
 * plus a report id, with a luxury-reprint flag. The base class is typed with
 * ITransactionReportDataProperty, so extra values for a report are carried by property rows of
 * that kind rather than by columns here. Every accessor is a one-line pass-through to an inherited
 * typed read or to setValue with null as the third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.trn.ITransactionReportData;
import dtv.xst.dao.trn.ITransactionReportDataProperty;
import java.util.Date;

/**
 * Model of {@link ITransactionReportData}.
 */
public class TransactionReportDataModel extends AbstractDataModelWithPropertyImpl<ITransactionReportDataProperty> implements ITransactionReportData {

    /**
     * Serialization version id; keep it stable.
     */
    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    /**
     * With the five transaction keys it identifies one report. The property model carries the same
     * six columns.
     */
    public String getReportId() { return getString("REPORT_ID"); }
    public void setReportId(String argReportId) { setValue("REPORT_ID", argReportId, null); }
    /**
     * Primitive boolean under LUXURY_REPRINT, read with getBooleanValue using the same key.
     */
    public boolean getLuxuryReprint() { return getBooleanValue("LUXURY_REPRINT"); }
    public void setLuxuryReprint(boolean argLuxuryReprint) { setValue("LUXURY_REPRINT", argLuxuryReprint, null); }
}
