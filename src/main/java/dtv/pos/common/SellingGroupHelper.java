package dtv.pos.common;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

public class SellingGroupHelper {

    public static String getItemSellingGroup(IItem argItem) {
        // A null selling group becomes the empty string. The item and its options must not be
        // null.
        return argItem.getOptions().getSellingGroupId() != null ?
                argItem.getOptions().getSellingGroupId() : "";
    }

    /**
     * Returns the selling group of the transaction, taken from the last non-void sale/return line.
     *
     * @param argTransaction - transaction to pull selling group out of
     * @return non-void lines selling group, or an empty string if there is none
     */
    public static String getTransactionSellingGroup(IPosTransaction argTransaction) {
        String sellingGroup = "";
        if (argTransaction != null) {
            // Every line is visited and the last non-void one wins. A null transaction or all-void
            // lines give the empty string.
            for (ISaleReturnLineItem item : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
                if (!item.getVoid()) {
                    sellingGroup = getItemSellingGroup(item.getItem());
                }
            }
        }
        return sellingGroup;
    }
}
