package dtv.xst.dao.cwo;

import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A line item of a work order.
 */
public interface IWorkOrderLineItem
        extends ISaleReturnLineItem {

    /** @return the instructions */
    String getInstructions();

    /** @param argInstructions the instructions */
    void setInstructions(String argInstructions);

    /** @param argPriceStatus the price status */
    void setPriceStatus(String argPriceStatus);
}
