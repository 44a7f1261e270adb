package dtv.pos.pricing.deal.itemField;

import dtv.pricing2.ItemField;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Line item's sequence number in the transaction.
 */
public class SeqNumber implements ItemField<IRetailTransactionLineItem> {
    /**
     * Line item's sequence number in the transaction.
     * @see dtv.pricing2.ItemField#get(Object, String)
     */
    @Override
    public Object get(IRetailTransactionLineItem argItem, String argParameter) {
        if (argItem instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem)argItem;
            // The sequence is boxed as a Long so it compares equal to the values that parse
            // produces, which are also Long.
            return Long.valueOf(item.getRetailTransactionLineItemSequence());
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
     * Parses the configured value as a long.
     */
    public Object parse(String argValue) {
        // A null or non-numeric value throws NumberFormatException.
        return Long.valueOf(argValue);
    }
}
