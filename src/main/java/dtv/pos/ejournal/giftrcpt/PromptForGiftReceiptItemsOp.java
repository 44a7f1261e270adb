package dtv.pos.ejournal.giftrcpt;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Prompts for which items from a transaction should be added to a gift receipt document.
 * 
 */
public class PromptForGiftReceiptItemsOp extends dtv.pos.register.giftreceipt.PromptForGiftReceiptItemsOp {

    /**
     * Items are offered from the transaction selected in the eJournal, read from scope.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
