/*
 * Prompts for a transaction barcode, resolves the entry to a transaction id and loads that
 * transaction into scope. A transaction scan supplies its id directly; other input is decoded by
 * the barcode translator, and a failed decode or a result that is not a transaction id gives null.
 * handlePromptEvent stores the raw entry and the looked-up transaction under scoped keys before
 * the base handling, and handlePromptResponse completes the op.
 */
package dtv.pos.ejournal;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

public class PromptTransactionIdOp extends AbstractPromptOp implements IXstEventObserver {
    private static final IXstEventType[] EVENTS = { InputType.INPUT_TRANSACTION };

    @Inject private TransactionSearchHelper _transSearchHelper;
    @Inject private IBarcodeTranslator _barcodeTranslator;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_TRANSACTION_BARCODE";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Null or empty string data skips decoding and yields null.
     */
    protected PosTransactionId getTransactionId(IXstEvent argEvent) {
        PosTransactionId id = null;
        if (argEvent instanceof TransactionScanEvent) {
            id = ((TransactionScanEvent) argEvent).getTransactionId();
        }
        else {
            Object decoded = null;
            try {
                if ((argEvent.getStringData() != null) && (argEvent.getStringData().length() > 0)) {
                    decoded = _barcodeTranslator.decode(argEvent.getStringData());
                }
            }
            catch (IllegalArgumentException ex) {
                // nop
            }

            if (decoded instanceof PosTransactionId) {
                id = (PosTransactionId) decoded;
                // An organization id of zero or less is replaced by the configured one, matching
                // the search form's scan handling.
                if (id.getOrganizationId() <= 0l) {
                    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                }
            }
        }
        return id;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The id, which may be null, goes to the search helper as is, and the raw string is stored
        // even when no id could be read.
        PosTransactionId id = getTransactionId(argEvent);
        setScopedValue(ValueKeys.ENTERED_TRANSACTION_ID, argEvent.getStringData());
        IPosTransaction tran = _transSearchHelper.getTransaction(id);
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, tran);
        return super.handlePromptEvent(argEvent);
    }

}
