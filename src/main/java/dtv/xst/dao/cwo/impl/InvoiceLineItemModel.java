/*
 * Write-only model for invoice lines: each setter stores its argument under an upper-case key
 * through the inherited setValue, always passing null as the third argument.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IInvoiceLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link IInvoiceLineItem}.
 */
public class InvoiceLineItemModel extends AbstractDataModelImpl implements IInvoiceLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * The amount is passed on as given; no scale or rounding is applied in this method.
     */
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
    public void setGlAccount(String argGlAccount) { setValue("GL_ACCOUNT", argGlAccount, null); }
    public void setLineItemTypeCode(String argLineItemTypeCode) { setValue("LINE_ITEM_TYPE_CODE", argLineItemTypeCode, null); }
}
