/*
 * Prompts for an offline transaction UUID, either typed or scanned as a QR code, and finds the
 * matching POS transaction for receipt printing. Both input paths end in handleSearch, which
 * normalizes the UUID, maps it to a transaction id and loads the transaction. If the transaction's
 * print flag is already set, it is rejected; otherwise it is stored in scope, flagged, persisted
 * and the op completes. Every failure shows an error prompt and puts the op into SHOWING_ERROR,
 * from which the next event restarts the op at its initial state.
 */
package dtv.pos.offlinepos;

import dtv.hardware.events.TransactionQRCodeScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Allows the user to search for an offline transaction using a UUID.
 * 
 * 
 */
public class PromptOfflineTranSearchOp extends AbstractPromptOp implements IXstEventObserver {

    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_OFFLINE_TRANSACTION
    };
    private static final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");
    private static final Logger logger_ = LogManager
        .getLogger(PromptOfflineTranSearchOp.class);

    public String getDefaultPromptKey() {
        return "OFFLINE_TRANS_RECEIPT_PRINT";
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * After an error prompt, the next event goes to handleInitialState instead of being handled as
     * a reply to the prompt.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (SHOWING_ERROR.equals(getOpState())) {
            return handleInitialState(argEvent);
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    protected String getNoCriteriaPrompt() {
        return "TRAN_SEARCH_NO_CRITERIA";
    }

    protected String getNoResultsPromptKey() {
        return "TRAN_SEARCH_NO_MATCHES";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (key == XstDataActionKey.ACCEPT) {
            // On accept, the typed UUID arrives as the action's string data.
            String uuid = argAction.getStringData();
            return handleSearch(uuid);
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof TransactionQRCodeScanEvent) {
            // Scanned QR data arrives in sensitive-string form and is unwrapped before the search.
            String uuid = EncString.getSensitiveData(argEvent.getStringData());
            return handleSearch(uuid);
        }
        return super.handlePromptEvent(argEvent);
    }

    /**
     * The state is set before the prompt is returned, so handleOpExec routes the event that
     * follows this prompt back to the initial state.
     */
    private IOpResponse handleError(String argPrompt) {
        setOpState(SHOWING_ERROR);
        return HELPER.getPromptResponse(argPrompt);
    }

    private IOpResponse handleSearch(String argUuid) {
        // get POS transaction ID from UUID
        if (argUuid == null || argUuid.isEmpty()) {
            return handleError("EMPTY_UUID_SEARCH_FIELD");
        }

        // Attempt to reformat to default transaction uuid format.
        // If the format util returns null, its a bad string
        String uuid = OfflinePosUtil.formatUuid(argUuid);
        // The formatted value decides whether a lookup happens, and the id is derived from it.
        if (uuid != null) {
            // An exception while mapping the UUID is logged and leaves id null. The search then
            // ends in the INVALID_UUID prompt, the same as an unparseable UUID.
            PosTransactionId id = null;
            try {
                id = OfflinePosUtil.getPosTransIdUsingUUID(uuid);
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
            if (id != null) {
                // use transaction ID to get transaction
                IPosTransaction transaction = TransactionHelper.searchTransaction(id);

                if (transaction != null) {
                    // A set flag means the receipt was already printed through this op. In that
                    // case the transaction is neither selected nor changed.
                    if (transaction.getBooleanProperty("OFFLINE_PRINT_FLAG")) {
                        return handleError("RECEIPT_ALREADY_PRINTED");
                    } else {
                        // The flag is set and persisted right after selection, so a second search
                        // for the same UUID takes the RECEIPT_ALREADY_PRINTED branch.
                        setScopedValue(ValueKeys.SELECTED_TRANSACTION, transaction);
                        // mark as already printed
                        transaction.setBooleanProperty("OFFLINE_PRINT_FLAG", true);
                        TransactionHelper.persistTransaction(transaction);

                        return HELPER.completeResponse();
                    }
                }
            }
        }
        // Either unable to parse the uuid (null) or unable to find a transaction
        // matching the uuid.
        return handleError("INVALID_UUID");
    }
}
