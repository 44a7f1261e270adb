package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Item's line item type code which determines its purpose in the transaction.
 */
public class Use implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item's line item type code which determines its purpose in the transaction.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        // Both sale/return lines and document lines expose their own type code. Other line types
        // give null.
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            return item.getLineItemTypeCode();
        }
        if (argItem instanceof IDocumentLineItem) {
            IDocumentLineItem item = (IDocumentLineItem)argItem;
            return item.getLineItemTypeCode();
        }
        return null;
    }

    /**
     * @see dtv.pricing2.ItemField#getParameters(Object)
     */
    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        // Not used.
        return null;
    }

    /**
     * Returns the configured value as is.
     */
    public Object parse(String argValue) {
        // The value is compared as the raw string; case is not normalised here.
        return argValue;
    }
}
