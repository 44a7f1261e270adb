package dtv.pos.hardware.sigcap;

import dtv.pos.register.DefaultLineItemFilter;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

/**
 * This custom filter excludes tender lines since those are displayed elsewhere as a block.
 *
 */
public class SigCapLineItemFilter extends DefaultLineItemFilter.Filter {

    /** {@inheritDoc} */
    @Override
    protected boolean includeLine(IRetailTransactionLineItem argLine) {
        // Tender lines are always dropped before the default rules run.
        if (argLine instanceof ITenderLineItem) {
            return false;
        }
        return super.includeLine(argLine);
    }
}
