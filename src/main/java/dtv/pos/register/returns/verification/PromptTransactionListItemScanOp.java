package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.returns.PromptReturnItemScanOp;

import java.util.List;

/**
 * Check if there are more than 1 transactions returned, if so prompt user to scan an item so it can be searched
 * within the trans result list to find a matching item.
 */
public class PromptTransactionListItemScanOp extends PromptReturnItemScanOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "RETURN_ITEM_SCAN_MULTIPLE_TRANSACTIONS";
    }

    /**
     * {@inheritDoc}
     * @return true if more than one transaction was retrieved
     */
    @Override
    public boolean isOperationApplicable() {
        List<?> retrievedList = (List<?>) this.getScopedValue(ValueKeys.TRANSACTION_LIST);
        // Requires TRANSACTION_LIST to be set. With zero or one transaction there is nothing to
        // narrow down, so the scan prompt appears only for two or more.
        return retrievedList.size() > 1;
    }
}
