package dtv.pos.register.giftreceipt;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * This operation displays gift receipt line items in a list and allows the user
 * to select which items they wish to generate gift receipts for.
 */
public class PromptForGiftReceiptItemsOp extends AbstractListPromptOp {

    private static final String PARAM_CLEAR_SELECTIONS = "ClearSelections";

    /**
     * Set from the ClearSelections parameter. When true, groupings already in the transaction
     * scope are emptied on entry.
     */
    private boolean _clearSelections = false;

    /**
     * Local, internal representation of the current gift receipt groupings from
     * the transaction scope.
     */
    GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> _giftReceiptData = null;

    /**
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_GIFT_RECEIPT_LIST";
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse
     * (dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // First, mark all sale line items as not-selected.
        for (Object item : getPromptList(argEvent)) {
            ((GiftReceiptPrintItemDataModel) item).setSelectedForPrint(false);
        }

        // Now mark those selected as selected and add them to the data.
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> selections = getSelections(argEvent);
        // The prompt list above is rebuilt with new models. The flag lives on the line items,
        // though, so the reset reaches the same lines these selections mark.
        for (GiftReceiptPrintItemDataModel selection : selections) {
            selection.setSelectedForPrint(true);
        }

        // All earlier groupings are replaced by one group holding this selection, even when that
        // selection is empty.
        _giftReceiptData.clear();
        _giftReceiptData.add(selections);

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // This operation executes for open and completed transactions, but not
        // for those that are post-voided.
        return getTransaction() != null && !getTransaction().getPostVoid();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Any other parameter goes to the base class.
        if (PARAM_CLEAR_SELECTIONS.equalsIgnoreCase(argName)) {
            _clearSelections = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_ELIGIBLE_DATA_IN_TRANSACTION";
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<GiftReceiptPrintItemDataModel> giftCandidates = new ArrayList<GiftReceiptPrintItemDataModel>();
        // Candidates are rebuilt from the transaction's lines on every call, in line order.
        // Selected indices and selectAll rely on that order.
        for (ISaleReturnLineItem saleLine : getTransaction().getLineItems(ISaleReturnLineItem.class)) {
            if (GiftReceiptHelper.getInstance().isEligibleSale(saleLine)) {
                GiftReceiptPrintItemDataModel giftModel = new GiftReceiptPrintItemDataModel(saleLine);
                // With no explicit quantity set, this is the line's returnable quantity. Lines
                // with zero or less are left out.
                if (NumberUtils.isPositive(giftModel.getQuantity())) {
                    giftCandidates.add(giftModel);
                }
            }
        }

        return giftCandidates.toArray(new GiftReceiptPrintItemDataModel[0]);
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#getSelectedIndices(java.lang.Object[])
     */
    /** {@inheritDoc} */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        List<Integer> selectedIdxs = new ArrayList<Integer>();
        for (int i = 0; i < argList.length; i++) {
            // Pre-selects lines whose item is already flagged for print, for example by an earlier
            // response to this prompt.
            if (((GiftReceiptPrintItemDataModel) argList[i]).getSelectedForPrint()) {
                selectedIdxs.add(i);
            }
        }

        return selectedIdxs.toArray(new Integer[0]);
    }

    /**
     * Get the items selected by the user to receive a gift receipt by getting
     * all instances of GiftReceiptPrintItemDataModel contained in the prompt
     * response event's data set.
     *
     * @param argEvent the event that triggers this method
     * @return list of gift receipt items
     */
    protected GiftReceiptDataList<GiftReceiptPrintItemDataModel> getSelections(IXstEvent argEvent) {
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> selected = new GiftReceiptDataList<GiftReceiptPrintItemDataModel>(getTransaction());
        // A null data set yields an empty selection. Entries that are not data models are ignored.
        Object[] data = argEvent.getDataSet();
        if (data != null) {
            for (Object obj : data) {
                if (obj instanceof GiftReceiptPrintItemDataModel) {
                    selected.add((GiftReceiptPrintItemDataModel) obj);
                }
            }
        }
        return selected;
    }

    /**
     * Gets the transaction.
     *
     * @return the current transaction
     */
    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // The SELECT key selects every candidate instead of using the base handling.
        return argEvent.getActionKey().equals(FormConstants.SELECT)
                                                                   ? selectAll(argEvent)
                                                                   : super.handleDataAction(argEvent);
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleInitialState(dtv.pos.iframework.event.IXstEvent)
     */
    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IPosTransaction trans = getTransaction();

        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> giftReceiptData =
                (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>) _transactionScope.getValue(TransactionScopeKeys.GIFT_RECEIPTS);
        // The list is created and stored once per transaction scope, so later ops read and clear
        // the same object.
        if (giftReceiptData == null) {
            giftReceiptData = new GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(trans);
            _transactionScope.setValue(TransactionScopeKeys.GIFT_RECEIPTS, giftReceiptData);
        }
        // Clearing acts on the shared list, so earlier groupings are gone for every holder of it.
        if (_clearSelections) {
            giftReceiptData.clear();
        }

        // Kept so the response handler can replace the groupings without another scope lookup.
        _giftReceiptData = giftReceiptData;

        return super.handleInitialState(argEvent);
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Selections are stored in scope before the base handling runs.
        setScopedValue(ValueKeys.SELECTED_GIFT_RECEIPTS, getSelections(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleSecurityFailure(dtv.pos.iframework.event.IXstEvent,
     *      dtv.pos.framework.op.req.SecurityResponse)
     */
    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSecurityFailure(IXstEvent argEvent,
                                                SecurityResponse argResponse) {
        // A security failure returns a silent error response instead of the base handling.
        return HELPER.silentErrorResponse();
    }

    /**
     * Select all items in the list.
     *
     * @param argEvent the current event being processed
     * @return the op's response
     */
    protected IOpResponse selectAll(IXstEvent argEvent) {
        // Example: three candidates give indices 0, 1 and 2. The candidate list is rebuilt just to
        // size the array.
        Integer[] selectedIndices = new Integer[getPromptList(argEvent).length];
        for (int i = 0; i < selectedIndices.length; i++) {
            selectedIndices[i] = i;
        }

        return getRePromptResponse(argEvent, selectedIndices);
    }

    /**
     * @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne()
     */
    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // Show the list even when only one line item is eligible.
        return true;
    }
}
