package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model charge account invoice.
 */
public interface IChargeAccountInvoice
        extends IDataModel {

    /** @return the invoice balance */
    BigDecimal getInvoiceBalance();

    /** @return the invoice date */
    Date getInvoiceDate();

    /** @return the invoice number */
    String getInvoiceNumber();

    /** @return the last paid amt */
    BigDecimal getLastPaidAmt();

    /** @param argInvoiceBalance the invoice balance */
    void setInvoiceBalance(BigDecimal argInvoiceBalance);

    /** @param argLastActivityDate the last activity date */
    void setLastActivityDate(Date argLastActivityDate);

    /** @param argLastPaidAmt the last paid amt */
    void setLastPaidAmt(BigDecimal argLastPaidAmt);
}
