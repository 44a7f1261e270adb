package dtv.pos.offlinepos;

import dtv.pos.common.ConfigurationMgr;

/**
 * Gets a list of all of the offline POS transactions for the workstation. If requested, the operator will be prompted
 * to select one of the list of Offline POS transactions to determine if the associated IPosTransaction for the
 * IOfflineTransaction should be created/voided.
 * <p>
 * Operation will be exposed only if rolling close is enabled and there are offline transactions
 * that need to be reviewed.
 * <p> 
 * @see AbstractListPromptOp
 * @see PromptOfflineTransactionListOp
 * @see ConfigurationMgr
 */
public class PromptOfflineTransListAtRollingCloseOp extends PromptOfflineTransactionListOp {

    private static final String ROLLING_CLOSE_CLOSING_PROMPT =
        "OTR_ROLLING_CLOSE_CLOSING_PROMPT";

    @Override
    public String getDefaultPromptKey() {
        return ROLLING_CLOSE_CLOSING_PROMPT;
    }

    @Override
    public boolean isOperationApplicable() {
        // The list is fetched even when rolling close is disabled. The op applies only if rolling
        // close is enabled and the list is not empty.
        Object[] list = getPromptList(null);
        return (ConfigurationMgr.getRollingCloseType().enabled()) &&
            (list != null && list.length > 0);
    }
}
