/*
 * Store safe count step for a single deposit: only the current tender count item is processed, and
 * its declared total is added to the safe's existing cash on hand.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.util.NumberUtils;
import dtv.xst.dao.tsn.ISessionTender;

import java.util.Collections;
import java.util.List;

public class ProcessStoreSafeCashDepositOp extends AbstractProcessStoreSafeCashCountOp {

    @Override
    protected void adjustStoreSafeCash(ISessionTender argStoreSafeCash,
            CountSummaryItem argCountItem) {
        argStoreSafeCash.setMediaAmount(NumberUtils.add(argStoreSafeCash.getMediaAmount(),
                argCountItem.getTotalDeclaredAmount()));
    }

    @Override
    protected List<CountSummaryItem> getTenderCountItems() {
        // Wraps the one scoped item in an immutable single-element list.
        return Collections
            .singletonList(this.<CountSummaryItem>getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM));
    }

}
