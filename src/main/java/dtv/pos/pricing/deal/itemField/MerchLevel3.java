/*
 * Exposes the merch level 3 id as a pricing field. Sale/return lines give their item's id,
 * document lines give their series id in the same slot, and any other line kind gives null. Parse
 * returns the configured string unchanged, so values are compared as plain text.
 */
package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Retrieve the item merch level(3) id.<br/>
 */
public class MerchLevel3 implements ItemField<IRetailTransactionLineItem> {

    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) argItem;
            return item.getItem().getMerchLevel3Id();
        } else if (argItem instanceof IDocumentLineItem) {
            IDocumentLineItem item = (IDocumentLineItem) argItem;
            return item.getSeriesId();
        }
        return null;

    }

    @Override
    public List<String> getParameters(IRetailTransactionLineItem argItem) {
        return null;
    }

    public Object parse(String argValue) {
        return argValue;
    }

}
