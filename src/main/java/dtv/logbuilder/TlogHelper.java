package dtv.logbuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Numbers the lines of a transaction in log order.
 */
public class TlogHelper {
    /**
     * Sets the log sequence of each line (1, 2, ...) in the order of a comparator.
     *
     * @param argTransaction the transaction
     * @param argLineOrder the order of the lines
     */
    public void calculateSequence(IPosTransaction argTransaction, Comparator<IRetailTransactionLineItem> argLineOrder) {
        List<IRetailTransactionLineItem> lines = new ArrayList<>(argTransaction.getRetailTransactionLineItems());
        lines.sort(argLineOrder);
        int seq = 1;
        for (IRetailTransactionLineItem line : lines) {
            line.setTLogSequence(seq++);
        }
    }
}
