package dtv.pos.ejournal.giftrcpt;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Groups or ungroups gift receipt line items based on grouping enabled/disabled from the gift
 * receipt screen.
 * 
 */
public class GroupGiftReceiptsOp extends dtv.pos.register.giftreceipt.GroupGiftReceiptsOp {

    /**
     * Grouping is applied to the transaction selected in the eJournal, read from scope.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
