package dtv.xst.dao.cwo;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model invoice line item.
 */
public interface IInvoiceLineItem
        extends IDataModel {

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @param argCustAccountId the cust account id */
    void setCustAccountId(String argCustAccountId);

    /** @param argGlAccount the gl account */
    void setGlAccount(String argGlAccount);

    /** @param argLineItemTypeCode the line item type code */
    void setLineItemTypeCode(String argLineItemTypeCode);
}
