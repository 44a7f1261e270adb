package dtv.pos.offlinepos;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

/**
 * Gets a list of all of the unprocessed offline POS transactions. If requested, the operator will be prompted
 * to select one of the list of Offline POS transactions to determine if the associated IPosTransaction for the
 * IOfflineTransaction should be created/voided.
 * 
 * @see AbstractListPromptOp
 */
public class PromptOfflineTransactionListOp extends AbstractListPromptOp {

    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;

    public String getDefaultPromptKey() {
        return "OFFLINE_TRANSACTION_REVIEW_PROMPT";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data must be an offline POS transaction. It is stored for
        // OfflineTransactionMaintenanceOp to read.
        IOfflinePOSTransaction selected = (IOfflinePOSTransaction)argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION, selected);
        return HELPER.completeResponse();
    }

    protected String getEmptyListPromptKey() {
        return "NO_OFFLINE_TRANSACTION_REVIEW_PROMPT";
    }

    /**
     * The event is not used, so subclasses pass null when they only need the list, for example to
     * decide applicability.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _offlinePOSTransHelper.getUnprocessedOfflineTransactions().toArray();
    }
}
