package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Item ID/Document ID. This ItemField can see both item line items and document line items. Sale/return line
 * items yield the item ID; document line items yield the Document ID.
 */
public class Sku implements ItemField<IRetailTransactionLineItem> {
    /**
     * Item ID/Document ID. Sale/return line items yield the item ID; document line items yield the Document ID.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        // A line that implements both interfaces yields its item ID, because this check comes
        // first.
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            return item.getItem().getItemId();
        }
        if (argItem instanceof IDocumentLineItem) {
            IDocumentLineItem item = (IDocumentLineItem)argItem;
            // Document IDs and item IDs share this field, so one configured value can match either
            // kind of line.
            return item.getDocumentId();
        }
        // Other line types yield null.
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
        return argValue;
    }
}
