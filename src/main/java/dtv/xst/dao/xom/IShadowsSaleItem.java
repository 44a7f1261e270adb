package dtv.xst.dao.xom;

import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * A model that stands for a sale line item of the transaction.
 */
public interface IShadowsSaleItem {

    /** @return the sale line item this model stands for */
    ISaleReturnLineItem getShadowedSaleItem();
}
