package dtv.logbuilder;

import java.util.Comparator;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Orders the lines of a transaction for the log: in the order they were entered (line sequence).
 */
public class DefaultLineOrderComparator implements Comparator<IRetailTransactionLineItem> {
    @Override
    public int compare(IRetailTransactionLineItem argA, IRetailTransactionLineItem argB) {
        return Integer.compare(argA.getRetailTransactionLineItemSequence(), argB.getRetailTransactionLineItemSequence());
    }
}
