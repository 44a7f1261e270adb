package dtv.pos.offlinepos;

/**
 * Get a list of all of the Offline Transactions for the workstation. The
 * operator will be prompted to select one of the transactions to determine if the associated online transaction should
 * be created/voided.
 * <p>
 * Operation will be navigated only if there are offline transactions that need to be reviewed.
 * 
 * @see AbstractListPromptOp
 * @see PromptOfflineTransactionListOp
 */
public class PromptOfflineTransListAtCloseOp extends PromptOfflineTransactionListOp {

    private static final String CLOSING_PROMPT = "OFFLINE_TRANSACTION_REVIEW_CLOSING_PROMPT";

    @Override
    public String getDefaultPromptKey() {
        return CLOSING_PROMPT;
    }

    @Override
    public boolean isOperationApplicable() {
        Object[] list = getPromptList(null);
        return (list != null && list.length > 0);
    }
}
