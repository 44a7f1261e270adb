/*
 * Price code model with two read-only values: the code text and a flag under
 * "PROMPT_FOR_WARRANTY_NUMBER".
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IWorkOrderPriceCode;

/**
 * Model of {@link IWorkOrderPriceCode}.
 */
public class WorkOrderPriceCodeModel extends AbstractDataModelImpl implements IWorkOrderPriceCode {

    private static final long serialVersionUID = 1L;
    /**
     * Returned as a String, not a WorkOrderPriceCodeType; comparing it with that enum goes through
     * getName.
     */
    public String getPriceCode() { return getString("PRICE_CODE"); }
    public boolean getPromptForWarrantyNumber() { return getBooleanValue("PROMPT_FOR_WARRANTY_NUMBER"); }
}
