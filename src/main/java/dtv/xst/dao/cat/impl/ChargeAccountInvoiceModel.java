/*
 * Keeps an invoice of a charge account: its number and date, the balance still owed and the last
 * amount paid. Each value is read or written under its column name through the base data model.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IChargeAccountInvoice}.
 */
public class ChargeAccountInvoiceModel extends AbstractDataModelImpl implements IChargeAccountInvoice {

    private static final long serialVersionUID = 1L;
    public BigDecimal getInvoiceBalance() { return getDecimal("INVOICE_BALANCE"); }
    public Date getInvoiceDate() { return getDate("INVOICE_DATE"); }
    public String getInvoiceNumber() { return getString("INVOICE_NUMBER"); }
    public BigDecimal getLastPaidAmt() { return getDecimal("LAST_PAID_AMT"); }
    public void setInvoiceBalance(BigDecimal argInvoiceBalance) { setValue("INVOICE_BALANCE", argInvoiceBalance, null); }
    /**
     * The last activity date can be set but is not read back by any getter in this class.
     */
    public void setLastActivityDate(Date argLastActivityDate) { setValue("LAST_ACTIVITY_DATE", argLastActivityDate, null); }
    public void setLastPaidAmt(BigDecimal argLastPaidAmt) { setValue("LAST_PAID_AMT", argLastPaidAmt, null); }
}
