/*
 * Reorders the line items returned by the default filter so that the parent transaction object
 * sits just before the first tender line, letting a display show it there as a block. The loop
 * remembers the parent transaction of each retail line it passes. On reaching a tender line, it
 * inserts that transaction at the tender's index and returns at once.
 */
package dtv.pos.hardware.sigcap;

import dtv.data2.access.IDataModel;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * This custom filter inserts the transaction ahead of the first tender line.
 *
 */
public class BlockDisplayLineItemFilter extends DefaultLineItemFilter {

    /** {@inheritDoc} */
    @Override
    public List<IDataModel> filter(List<? extends IDataModel> argIn) {
        IDataModel model = null;
        IPosTransaction tran = null;

        // Copied into a new ArrayList so that elements can be inserted, whatever kind of list the
        // superclass returns.
        List<IDataModel> results = new ArrayList<>(super.filter(argIn));

        if (!results.isEmpty()) {

            for (int i = 0; i < results.size(); i++) {
                model = results.get(i);

                if (model instanceof IRetailTransactionLineItem) {
                    tran = ((IRetailTransactionLineItem) model).getParentTransaction();
                }

                if (model instanceof ITenderLineItem) {
                    results.add(i, tran);
                    return results;
                }
            }

            // no tender line found: append the transaction at the end, if one was located
            if (tran == null) {
                LogManager.getLogger(this.getClass()).warn("unable to find the transaction");
            } else {
                results.add(tran);
            }
        }
        return results;
    }
}
