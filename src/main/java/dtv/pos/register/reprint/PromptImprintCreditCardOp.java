package dtv.pos.register.reprint;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Extends the core version to get the selected transaction from local scope (since some other operation
 * has loaded the selected transaction).
 * 
 * @see dtv.pos.tender.creditcard.PromptImprintCreditCardOp
 */
public class PromptImprintCreditCardOp extends dtv.pos.tender.creditcard.PromptImprintCreditCardOp {
    
    /**
     * Takes the reprint's selected transaction from scope instead of the core operation's source.
     */
    @Override
    protected IPosTransaction getTransaction() {
        return (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
    }
}
