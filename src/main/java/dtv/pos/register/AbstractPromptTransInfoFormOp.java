package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.IQueryResultList;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionQRCodeScanEvent;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.offlinepos.OfflinePosUtil;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation for scanning, searching, or entering transaction information.
 *
 * @param <EM> type of operation-level edit model
 *
 */
public abstract class AbstractPromptTransInfoFormOp<EM extends IEditModel>
        extends AbstractSearchFormOp<IQueryResult, IDataModel, EM>
        implements IXstEventObserver {

    private static final Logger logger_ =
        LogManager.getLogger(AbstractPromptTransInfoFormOp.class);
    /**
     * Observes both online and offline transaction input events.
     */
    protected static final IXstEventType[] EVENTS =
        {InputType.INPUT_TRANSACTION, InputType.INPUT_OFFLINE_TRANSACTION};
    @Inject private IBarcodeTranslator barcodeTranslator_;

    /**
     * Gets the input events observed by this operation: transaction and offline transaction scans.
     *
     * @return the event types observed by this operation
     */
    @SuppressWarnings("rawtypes")
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Gets the message to display when search criteria has not been entered.
     *
     * @return the key to the appropriate prompt
     */
    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_ORIG_TRAN_CRITERIA";
    }

    /**
     * This method is disabled because it does not apply.
     *
     * @return null
     */
    @Override
    protected final String getNoResultsPromptKey() {
        // Final and null, together with runQueryWrapResults being blocked, so this form never runs
        // the generic search. Transactions are resolved from scans and barcodes instead.
        return null;
    }

    /**
     * This method is disabled because it does not apply.
     *
     * @return null
     */
    @Override
    protected final String getSearchResultsPromptKey() {
        return null;
    }

    /**
     * Handles a selected result. Does nothing in this base implementation.
     *
     * @param argDataModel the selected data model
     */
    @Override
    protected void setSelectedResult(IDataModel argDataModel) {
    }

    protected abstract void setOriginalTransactionInfo(PosTransactionId argTransId);

    /**
     * Handle a transaction scan or transaction QR code scan before executing the default data
     * action.
     *
     * @param argAction the triggering event
     * @return if handled, the response to return to the Op Router; otherwise, null
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        PosTransactionId id = null;
        // A transaction scan carries its id directly. A QR code's sensitive data is unwrapped to a
        // UUID and mapped to an id, which may be null.
        if (argAction instanceof TransactionScanEvent) {
            TransactionScanEvent son = (TransactionScanEvent) argAction;
            id = son.getTransactionId();
        } else if (argAction instanceof TransactionQRCodeScanEvent) {
            String uuid = EncString.getSensitiveData(argAction.getStringData());
            id = OfflinePosUtil.getPosTransIdUsingUUID(uuid);
        }

        if (id != null) {
            // An organization id of zero or below counts as unset and is replaced with the
            // configured one; for example, 0 becomes ConfigurationMgr.getOrganizationId().
            if (id.getOrganizationId() <= 0) {
                id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            }

            setOriginalTransactionInfo(id);
            return HELPER.completeResponse();
        }
        // Null tells the superclass the event was not handled here, so its default data action
        // runs.
        return null;
    }

    /**
     * Parses the trans barcode from the supplied field, and then sets the original trans info based
     * on its values.
     *
     * @param argField the field from which to get the barcode value
     */
    protected void parseTransBarcode(IKeyedValue<String, ?> argField) {
        String barcode = (String) argField.getValue();
        PosTransactionId transData = null;
        try {
            // Any decode failure, including a result that is not a PosTransactionId, falls back to
            // the offline UUID lookup. The error is logged only if that lookup also returns null.
            transData = (PosTransactionId) barcodeTranslator_.decode(barcode);

            if (transData.getOrganizationId() <= 0) {
                transData.setOrganizationId(ConfigurationMgr.getOrganizationId());
            }
        } catch (Exception ex) {
            // Try Offline barcode if exception occurred
            transData = OfflinePosUtil.getPosTransIdUsingUUID(barcode);
            if (transData == null) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }

        // Called even when both attempts fail, in which case subclasses receive null.
        setOriginalTransactionInfo(transData);
    }

    /**
     * This method is disabled because it does not apply.
     *
     * @param argFields a field collection
     * @return unsupported
     */
    @Override
    protected final IQueryResultList<IQueryResult> runQueryWrapResults(
        Collection<IKeyedValue<String, ?>> argFields) {
        throw new UnsupportedOperationException("not implemented");
    }
}
