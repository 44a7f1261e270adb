package dtv.pos.ejournal.giftrcpt;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Adds outstanding line items on an existing transaction to the gift receipt document.
 * 
 */
public class AddMultipleGiftReceiptsOp extends dtv.pos.register.giftreceipt.AddMultipleGiftReceiptsOp {

    /**
     * The inherited gift receipt logic works on the transaction selected in the eJournal, read
     * from scope under SELECTED_TRANSACTION.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
