package dtv.pos.register.returns.verification;

import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.RetailTransactionListModel;
import dtv.pos.register.ReturnLineItemFilter;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles the selection of an item for return from a list of eligible items.
 */
public class VerifiedReturnItemListSelectionOp extends AbstractListPromptOp implements IReversibleOp {

    /**
     * Replaced by a new filter each time getPromptList builds the list, so it holds whichever
     * filter was built last.
     */
    private static ILineItemFilter lineItemFilter = null;

    /**
     * Data action key used to distinguish the scan button action instead of Accept.
     */
    private static final IXstDataActionKey SCAN_ITEM = XstDataActionKey.valueOf("SCAN_ITEM");

    /**
     * Operation parameter name used to hide the scan button.
     */
    public static final String PARAM_HIDE_SCAN_BTN = "HideScanBtn";

    @Inject
    protected SecurityUtil _securityUtil;

    private boolean _hideScanBtn;

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        // The scan-item prompt is used only when the system setting asks for the original
        // transaction list on entry and the HideScanBtn parameter has not hidden the scan button.
        if (_sysConfig.getPromptOriginalTransactionListUponEntry() && !_hideScanBtn) {
            return "VERIFIED_RETURN_ITEM_LIST_SCAN_ITEM";
        }
        return "VERIFIED_RETURN_ITEM_LIST";
    }

    /** {@inheritDoc} */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Backing out clears the entered item ID, quantity and serial number, so a later step does
        // not pick up a half-entered item.
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        return HELPER.completeResponse();
    }

    /**
     * Handles the event that occurs after a response is received from the device.
     */
    @SuppressWarnings("unchecked")
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selection is taken from the event here only when showListIfOne() returns false and
        // the event carries a line item.
        if (!showListIfOne()) {
            if (argEvent != null && argEvent.getData() instanceof IRetailTransactionLineItem) {
                ReturnItemsInfo returnsSelected = getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
                // A selection already in scope is left as it is; a new one is built only when none
                // exists.
                if (returnsSelected == null) {
                    returnsSelected = new ReturnItemsInfo();
                    // Boolean.TRUE.equals treats a missing FORCE_RETURN_ALL_ITEMS value as false.
                    // When the value is true, the selection becomes select-all and cannot be
                    // reduced.
                    if (Boolean.TRUE.equals(getScopedValue(ValueKeys.FORCE_RETURN_ALL_ITEMS))) {
                        returnsSelected.setSelectAll(true);
                        returnsSelected.setSelectAllMandatory(true);
                    }
                    else {
                        returnsSelected.setSelectAll(false);
                    }
                    // The items come from the event's data set, not from getData(), so the list is
                    // empty if the data set holds no sale return lines.
                    returnsSelected.setSelectedReturnList(getSelections(argEvent));
                    setScopedValue(ValueKeys.SELECTED_RETURN_ITEMS, returnsSelected);
                    setScopedValue(ValueKeys.ENTERED_ITEM_ID, null);
                }
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * Retrieve the line items that still have a quantity available for return. This method is
     * called when the {@code FormConstants.SELECT_ALL} action is processed.
     *
     * @return a {@code List} of eligible {@code ISaleReturnLineItem}
     */
    @SuppressWarnings("unchecked")
    protected List<ISaleReturnLineItem> getAllAvailableForReturnLineItems() {
        List<ISaleReturnLineItem> available = new ArrayList<ISaleReturnLineItem>();
        List<? extends IDataModel> displayItems = getScopedValue(ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS);
        // CURRENT_VERIFIED_RETURN_ITEMS is scoped by getPromptList, which must run first. Select
        // All therefore works from exactly the items that were displayed.
        for (Object o : displayItems) {
            ISaleReturnLineItem lineItem = null;

            // A child line is checked first and resolves to its parent, so only parent lines are
            // returned.
            if (o instanceof ISaleReturnLineItemChild) {
                lineItem = ((ISaleReturnLineItemChild) o).getParentLine();
            }
            else if (o instanceof ISaleReturnLineItem) {
                lineItem = (ISaleReturnLineItem) o;
            }
            // Lines with zero or negative quantity left to return are excluded. For example, 2
            // sold and 2 already returned gives 0, so the line is skipped.
            if ((lineItem != null) && (lineItem.getQuantityAvailableForReturn()
                    .compareTo(BigDecimal.ZERO) > 0)) {
                available.add(lineItem);
            }
        }
        return available;
    }

    /** {@inheritDoc} */
    protected String getEmptyListPromptKey() {
        return "NO_ITEM_AVAILABLE_FOR_RETURN";
    }

    /**
     * Gets the list at the time the prompt is built.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The original transaction must already be scoped.
        IRetailTransaction originalTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        List<IRetailTransactionLineItem> tranItems = originalTrans.getRetailTransactionLineItems();

        lineItemFilter = new ReturnLineItemFilter(new RetailTransactionListModel.GroupingFilter());
        List<? extends IDataModel> displayItems = lineItemFilter.filter(tranItems);

        // Kept in scope so that Select All can rebuild the list from the same filtered items.
        setScopedValue(ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS, displayItems);

        return displayItems.toArray();
    }

    /**
     * Indicate which elements in the list are selected in the array.
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // No item starts out selected.
        return new Integer[0];
    }

    /**
     * Gets the line items from the item selection UI.
     *
     * @param argEvent An item selection event
     * @return a {@code List} containing the items selected by the user.
     */
    protected List<ISaleReturnLineItem> getSelections(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        List<ISaleReturnLineItem> selectedItems = new ArrayList<ISaleReturnLineItem>();

        // A null data set yields an empty list. Entries that are not sale return lines are
        // ignored.
        if (data != null) {
            for (Object obj : data) {
                if (obj instanceof ISaleReturnLineItem) {
                    selectedItems.add((ISaleReturnLineItem) obj);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Initializes operation state.
     *
     * @param argEvent The current event.
     * @return The response.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The parameters are read only on first entry, when there is no op state yet. Names are
        // matched case-insensitively, and the last HideScanBtn parameter wins.
        if (getOpState() == null) {
            if (argEvent instanceof IXstAction) {
                IXstAction action = (IXstAction) argEvent;
                for (ParameterConfig parameter : action.getParameters()) {
                    if (PARAM_HIDE_SCAN_BTN.equalsIgnoreCase(parameter.getName())) {
                        _hideScanBtn = ConfigUtils.toBoolean(parameter.getValue());
                    }
                }
            }
        }

        return super.handleInitialState(argEvent);
    }

    /**
     * Handles the response from the selection of an item for return.
     *
     * @param argEvent An event containing an item that has been previously sold.
     * @return The operation response.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The event is assumed to be a data action; any other event type fails this cast.
        IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
        ReturnItemsInfo returnsSelected = new ReturnItemsInfo();

        // The user made a single- or multi-selection and pressed "Accept"
        if (actionKey == XstDataActionKey.ACCEPT) {
            // Clearing the entry method makes VerifiedReturnIteratingOp fall back to the
            // list-selection entry method.
            clearScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
            returnsSelected.setSelectAll(false);
            returnsSelected.setSelectedReturnList(getSelections(argEvent));
        }
        // The "Select All" button was pressed
        else if (actionKey == FormConstants.SELECT_ALL) {
            clearScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
            returnsSelected.setSelectAll(true);
            // Select All is marked mandatory only when FORCE_RETURN_ALL_ITEMS is true.
            returnsSelected.setSelectAllMandatory(Boolean.TRUE.equals(getScopedValue(ValueKeys.FORCE_RETURN_ALL_ITEMS)));
            returnsSelected.setSelectedReturnList(getAllAvailableForReturnLineItems());
        }
        // Ignore scan buttons
        else if (actionKey == SCAN_ITEM) {
            // The scan action returns before anything is scoped, so any earlier selection stays as
            // it was.
            return HELPER.completeCurrentChainResponse();
        }

        // Any other action key scopes the new ReturnItemsInfo without a selected list.
        setScopedValue(ValueKeys.SELECTED_RETURN_ITEMS, returnsSelected);
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, null);
        return super.handlePromptEvent(argEvent);
    }
}
