/*
 * Asks for the barcode or id of an earlier paid-out transaction and turns it into a transaction
 * link for the paid-in flow. A manual entry arrives in handlePromptEvent, which clears the link on
 * empty input or otherwise stores the raw text under ENTERED_TRANSACTION_ID. That is the value
 * ValidatePaidOutTransactionRefRule checks. handlePromptResponse then looks the transaction up and
 * stores a link under CURRENT_PAID_OUT_TRANSACTION_LINK. PopulatePaidInTransactionOp reads that
 * link to attach it and to credit the linked session.
 */
package dtv.pos.till.fundxfer;

import dtv.data2.access.DataFactory;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompt for a transaction Id.
 */
public class PromptPaidOutTransBarCodeOp extends AbstractPromptOp implements IXstEventObserver {

    private static final Logger logger_ = LogManager.getLogger(PromptPaidOutTransBarCodeOp.class);
    
    /**
     * The single input type this observer subscribes to through getObservedEvents.
     */
    protected static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_TRANSACTION};

    @Inject private TransactionSearchHelper _transactionSearchHelper;
    @Inject private IBarcodeTranslator _barcodeTranslator;
    
    @Override
    public String getDefaultPromptKey() {
        return "PAID_IN_TRANS_BARCODE";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A scan event already carries a parsed id, while typed text is decoded by the barcode
        // translator; a decode result that is not a PosTransactionId fails the cast with
        // ClassCastException.
        PosTransactionId linkedTransactionId = null;
        if (argEvent instanceof TransactionScanEvent) {
            linkedTransactionId = ((TransactionScanEvent) argEvent).getTransactionId();
        } else {
            linkedTransactionId =
                (PosTransactionId) _barcodeTranslator.decode(argEvent.getStringData());
        }
        // Assume this cast is valid because we already validated
        ITenderControlTransaction linkTrans =
            (ITenderControlTransaction) _transactionSearchHelper
                .getTransaction(linkedTransactionId);
        // The link copies the key fields of the found transaction (business date, location,
        // sequence, workstation) and also keeps the object itself, so later code can read its
        // sessions without another lookup.
        IPosTransactionLink transLink =
                DataFactory.createObject(IPosTransactionLink.class);
        transLink.setLinkBusinessDate(linkTrans.getBusinessDate());
        transLink.setLinkRetailLocationId(linkTrans.getRetailLocationId());
        transLink.setLinkTransactionSequence(linkTrans.getTransactionSequence());
        transLink.setLinkWorkstationId(linkTrans.getWorkstationId());
        transLink.setLinkedTransaction(linkTrans);
        transLink.setLinkTypeCode("");

        // Overwrites any link left by an earlier entry in the same scope.
        setScopedValue(ValueKeys.CURRENT_PAID_OUT_TRANSACTION_LINK, transLink);
        return HELPER.completeResponse();
    }

    /**
     * Stores the scanned or entered transaction id. An empty manual entry clears the current paid out
     * transaction link and completes the prompt.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Complete without a link if an empty entry was submitted.
        if (!(argEvent instanceof TransactionScanEvent) && StringUtils.isEmpty(argEvent.getStringData())) {
            // Clearing matters because a link left from an earlier attempt would otherwise still
            // be attached by the paid-in populate step.
            clearScopedValue(ValueKeys.CURRENT_PAID_OUT_TRANSACTION_LINK);
            return HELPER.completeResponse();
        }

        // Valid string entered or scanned
        String scanData = null;
        if (argEvent instanceof TransactionScanEvent) {
            scanData = argEvent.getStringData();
            if (logger_.isDebugEnabled()) {
                logger_.debug("Handling hardware scan event for trans id " + scanData);
            }
        } else {
            scanData = argEvent.getStringData();
            if (logger_.isDebugEnabled()) {
                logger_.debug("Handling manual item entry for trans id " + scanData);
            }
        }

        // Both branches store the same raw string; only the log message differs.
        setScopedValue(ValueKeys.ENTERED_TRANSACTION_ID, scanData);
        return super.handlePromptEvent(argEvent);
    }

}
