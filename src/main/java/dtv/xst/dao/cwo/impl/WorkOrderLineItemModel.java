/*
 * Work order line built on the sale/return line item model, adding instructions that can be read
 * and written and a price status that can only be set here.
 */
package dtv.xst.dao.cwo.impl;

import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;

/**
 * Model of {@link IWorkOrderLineItem}.
 */
public class WorkOrderLineItemModel extends SaleReturnLineItemModel implements IWorkOrderLineItem {

    private static final long serialVersionUID = 1L;
    public String getInstructions() { return getString("INSTRUCTIONS"); }
    public void setInstructions(String argInstructions) { setValue("INSTRUCTIONS", argInstructions, null); }
    public void setPriceStatus(String argPriceStatus) { setValue("PRICE_STATUS", argPriceStatus, null); }
}
