/*
 * Copies the transaction property values gathered by earlier prompts onto the current retail
 * transaction as string properties. It then empties the shared map so those values are not applied
 * twice. The operation is applicable only while that scoped map holds at least one entry.
 */
package dtv.pos.common;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Map;

public class TransactionPropertyCreateTransactionOp
    extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    public TransactionPropertyCreateTransactionOp() {
        // Retail sale is the transaction type passed to the base class.
        super(TransactionType.RETAIL_SALE);
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = getTransaction();

        @SuppressWarnings("unchecked")
        Map<String, String> map =
            (Map<String, String>) getScopedValue(ValueKeys.CURRENT_TRANS_PROMPT_PROPERTIES);

        for (String key : map.keySet()) {
            String value = map.get(key);
            trans.setStringProperty(key, value);
        }

        map.clear();

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        Map<String, String> map =
            (Map<String, String>) getScopedValue(ValueKeys.CURRENT_TRANS_PROMPT_PROPERTIES);
        if (map != null && !map.isEmpty()) {
            return true;
        }
        return false;
    }

}
