/*
 * Lets the cashier pick one of the original transactions' credit or debit tender lines to refund
 * to during a return. The candidates come from the tender helper, which is given the current
 * retail sale, all original transactions from the return manager and the original credit card
 * mapping. Picking a line creates a refund tender line copied from it and makes that line current,
 * with a return-with-receipt usage code. It also records the pair in the same mapping that
 * PromptOrigCreditCardAmount reads. Answering NO marks the selection as skipped and completes the
 * chain.
 */
package dtv.pos.tender;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptOrigCreditCardsToSelectOp extends AbstractListPromptOp implements IReversibleOp {

    private static final Logger logger_ = LogManager.getLogger(PromptOrigCreditCardsToSelectOp.class);

    @Inject private TenderHelper _tenderHelper;
    @Inject private ReturnManager _returnMgr;
    @Inject private IHardwareMgr _hardwareMgr;

    @Override
    public String getDefaultPromptKey() {
        return "ORIG_CREDITCARD_SELECTION";
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal voids whatever line is current, which after a selection is the refund line
        // created here. If there is no current line, the op just completes.
        ITenderLineItem tenderLineItem = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLineItem != null) {
            tenderLineItem.setVoid(true);
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Anything other than a selected credit or debit tender line backs up instead of creating
        // a line.
        if (argEvent == null || !(argEvent.getData() instanceof ICreditDebitTenderLineItem)) {
            logger_.warn("Unexpected prompt answer");
            return HELPER.getBackupResponse();
        }

        ICreditDebitTenderLineItem origTenderLine = (ICreditDebitTenderLineItem) argEvent.getData();
        Tender tender = _tenderHelper.getTenderByLine(origTenderLine, _stationState.getWorkstationId(), "");
        // The refund line's category comes from the tender type code of the tender that the
        // original line used.
        TenderCategory tenderCategory = TenderCategory.forName(tender.getTenderType().getTenderTypecode());

        @SuppressWarnings("boxing")
        ICreditDebitTenderLineItem tenderLineItem =
                (ICreditDebitTenderLineItem) _tenderHelper.createTenderLineItem(tender,
                                                        tenderCategory, TenderStatus.REFUND, argEvent);
        tenderLineItem.setEntryMethodCode(ItemLocator.getLocator().getListSelectionEntryMethod()
                                                                            .getName());

        _tenderHelper.copyCreditDebitTenderLineItem(tenderLineItem, origTenderLine, false);

        // The amount fields are cleared after the copy, so the refund amount is set afresh instead
        // of repeating the original line's amount, and no DCC currency carries over.
        tenderLineItem.setAmount(null);
        tenderLineItem.setForeignAmount(null);
        tenderLineItem.setDccCurrencyId(null);
        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLineItem);
        setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.RETURN_WITHRECEIPT);

        @SuppressWarnings("unchecked")
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap =
        (Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem>) _transactionScope
                .getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING);
        if (refMap == null) {
            // The mapping is created on the first selection and stored in transaction scope, so
            // later selections in the same transaction add to it.
            refMap = new HashMap<>();
            _transactionScope.setValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING, refMap);
        }

        // The key is the new refund line, so each refund line maps back to the card line it came
        // from.
        refMap.put(tenderLineItem, origTenderLine);

        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // An empty candidate list ends the current chain without any prompt, because no empty-list
        // prompt key is given.
        return HELPER.completeCurrentChainResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem> refMap =
                (Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem>) _transactionScope
                        .getValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_MAPPING);
        // The mapping passed here is null until the first selection creates it.
        return (_tenderHelper.getUsableTendersFromOriginalTransactions(
                        (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE),
                        _returnMgr.getAllOrigTransaction(), refMap)
                .toArray()
        );
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        if (argEvent.getActionKey() == XstDataActionKey.NO) {
            _transactionScope.setValue(TransactionScopeKeys.ORIGINAL_CREDITCARD_SELECTION_SKIPPED,Boolean.TRUE);
            return HELPER.completeCurrentChainResponse();
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // Even a single candidate is shown as a list rather than being picked automatically.
        return true;
    }


    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        try {
            // Switches the customer display into subtotal mode before the list is shown. Any
            // failure there is logged and does not stop the prompt.
            IDtvCustDisplay display = _hardwareMgr.getCustDisplay();
            if (display != null) {
                display.subtotalMode(true);
            }
        } catch (Exception e) {
            logger_.error("There was an error when attempting to display"
                    + " the refund due on the customer display device.", e);
        }

        return super.handleInitialState(argEvent);
    }
}
