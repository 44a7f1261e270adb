/*
 * Lets the user split the transaction's gift receipt items into groups over several prompt rounds.
 * The first call flattens the non-void items into _promptList, creates an empty _groupedList and
 * asks a yes/no question. On YES the op sets the grouping flag and lists the ungrouped items. Each
 * selection event then moves the picked models from _promptList into a new group. ADD re-lists the
 * remaining items, and BACK resets the op. Any other path, including NO at the first prompt,
 * stores the leftover items and the groups in scope and completes. The op applies only when the
 * config asks for grouping and the non-void items add up to more than one unit.
 */
package dtv.pos.register.giftreceipt;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Allows (optional) grouping of loose, ungrouped gift receipt items to those
 * selected.
 */
public class GroupGiftReceiptsOp extends AbstractGiftRcptOrganizerOp {

    /** Constant for FINISH action key */
    public static final IXstDataActionKey FINISH = XstDataActionKey.valueOf("FINISH");

    /** Constant for the ADD action key */
    public static final IXstDataActionKey ADD = XstDataActionKey.valueOf("ADD");

    /** Constant for the BACK action key */
    public static final IXstDataActionKey BACK = XstDataActionKey.valueOf("BACK");

    /**
     * State after the user has been asked whether to group the gift receipt
     * items.
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    /** State where the user is selecting which items to group */
    protected final IOpState ITEM_SELECTION = new OpState("ITEM_SELECTION");

    /**
     * Groups in the order they were made; each inner list is one receipt.
     */
    private GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> _groupedList = null;

    /**
     * Items not yet grouped; it shrinks as the user picks items.
     */
    private GiftReceiptDataList<GiftReceiptPrintItemDataModel> _promptList = null;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * @see dtv.pos.register.giftreceipt.AbstractGiftRcptOrganizerOp#getPromptKey()
     */
    /** {@inheritDoc} */
    @Override
    public String getPromptKey() {
        // Key for the yes/no question asked before grouping starts.
        return "PROMPT_GIFT_RECEIPTS_GROUPING";
    }

    /**
     * Deals with operation's states and responses based on the operation's
     * current state and the type of event received
     *
     * @param argEvent the event received
     * @return operation response to event
     */
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This state is read once, so a transition made below does not affect the later checks in
        // the same call.
        IOpState state = getOpState();

        // With no state or no event, both lists are rebuilt from scratch, dropping any earlier
        // groups.
        if (state == null || argEvent == null) {
            setOpState(POST_PROMPT);
            _promptList = getGiftItemsList();
            _groupedList = new GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(getTransaction());
            return HELPER.getPromptResponse(getPromptKey(), new IFormattable[0]);
        }
        else {
            // Only YES advances. Any other key falls through with _groupedList still empty and
            // completes.
            if (POST_PROMPT.equals(state) && argEvent instanceof IXstAction) {
                IXstActionKey key = ((IXstAction) argEvent).getActionKey();
                if (XstDataActionKey.YES.equals(key)) {
                    setScopedValue(ValueKeys.IS_GROUPING_RECEIPTS, true);
                    setOpState(ITEM_SELECTION);
                    return HELPER.getListPromptResponse("GIFT_RECEIPT_GROUPING_LIST",
                                                        _promptList.toArray(),
                                                        new IFormattable[0]);
                }
            }
        }

        // Reached only on a later call, because the YES branch returns before this point.
        if (ITEM_SELECTION.equals(state) && argEvent instanceof IXstAction) {
            // The picks are recorded before the key is checked, so items chosen with FINISH or
            // BACK are grouped too.
            addSelectedReceiptGroup(argEvent);
            IXstActionKey key = ((IXstAction) argEvent).getActionKey();
            if (ADD.equals(key)) {
                // When ADD is pressed with nothing left, the code falls through and completes.
                if (_promptList.size() > 0) {
                    return HELPER.getListPromptResponse("GIFT_RECEIPT_GROUPING_LIST",
                                                        _promptList.toArray(),
                                                        new IFormattable[0]);
                }
            }
            else if (BACK.equals(key)) {
                // A null state makes the next call restart at the first prompt and rebuild both
                // lists.
                setOpState(null);
                return HELPER.incompleteResponse();
            }
        }

        // Leftover items are stored only when some remain.
        if (!_promptList.isEmpty()) {
            setScopedValue(ValueKeys.NON_GROUPED_GIFT_RECEIPTS, _promptList);
        }

        // Stored on every completing path, even when no group was made.
        setScopedValue(ValueKeys.GIFT_RECEIPT_SOURCES, _groupedList);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        if (super.isOperationApplicable()) {
            if (_sysConfig.getPromptForGiftReceiptGrouping()) {
                Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> receiptListCollection = getReceiptDataList();
                // Adds up unit quantities across all receipts. Two items of quantity 1 give 2, and
                // so do one item of quantity 2, so either returns true. A single item of quantity
                // 1 gives 1 and returns false.
                int receiptCount = 0;
                if (receiptListCollection != null) {
                    for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> receiptList
                            : receiptListCollection) {
                        for (GiftReceiptPrintItemDataModel model
                                : receiptList) {
                            if (!model.getItem().getVoid()) {
                                // intValue truncates, so a quantity of 0.5 adds 0.
                                receiptCount = receiptCount + model.getItem().getQuantity().intValue();
                                if (receiptCount > 1) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles adding a group of gift receipts to the
     * {@link GroupGiftReceiptsOp#_groupedList _groupedList}.
     *
     * @param argEvent the event that triggers adding the group
     */
    protected void addSelectedReceiptGroup(IXstEvent argEvent) {
        Object[] dataSet = argEvent.getDataSet();
        // A null data set adds no group.
        if (dataSet == null) {
            return;
        }

        // Create a new group
        IPosTransaction trans = getTransaction();
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> selections = new
                GiftReceiptDataList<GiftReceiptPrintItemDataModel>(trans);

        for (Object selectedItem : dataSet) {
            if (selectedItem instanceof GiftReceiptPrintItemDataModel) {
                GiftReceiptPrintItemDataModel model = (GiftReceiptPrintItemDataModel) selectedItem;
                selections.add(model);
                // Removal uses the model's equals, which compares the line item and the quantity.
                _promptList.remove(model);
            }
        }

        // An empty selection does not create an empty group.
        if (!selections.isEmpty()) {
            _groupedList.add(selections);
        }
    }

    /**
     * Get the gift receipt items list by combining all sublists in the Receipt
     * Data List.
     *
     * @return the items without grouping
     * @see dtv.pos.register.giftreceipt.AbstractGiftRcptOrganizerOp#getGiftItemsList()
     */
    /** {@inheritDoc} */
    @Override
    protected GiftReceiptDataList<GiftReceiptPrintItemDataModel> getGiftItemsList() {
        IPosTransaction transaction = getTransaction();
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> itemList = new GiftReceiptDataList<GiftReceiptPrintItemDataModel>(transaction);
        Collection<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> receiptList = getReceiptDataList();
        if (receiptList != null) {
            for (GiftReceiptDataList<GiftReceiptPrintItemDataModel> receipts : receiptList) {
                Iterator<GiftReceiptPrintItemDataModel> iter = receipts.iterator();
                while (iter.hasNext()) {
                    // Void items are removed from each source sublist itself, not just left out of
                    // the result.
                    if (iter.next().getItem().getVoid()) {
                        iter.remove();
                    }
                }
                itemList.addAll(receipts);
            }
        }
        return itemList;
    }
}
