/*
 * Shows a yes/no prompt about maintaining an order and prepares the scoped lists of order lines
 * that later steps work on. On each execution it picks the item prompt key when lines are selected
 * in the order maintenance edit model and nothing is yet scoped for processing; otherwise it picks
 * the order prompt key. It then seeds scope with the lines to process and one OrderItemToUpdate
 * per line. A PARTIAL_UPDATE data action jumps to the chain named by the PromptQtyChainKey
 * parameter, and other responses go through the yes/no handling.
 */
package dtv.pos.order.maint;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Prompts whether to maintain the order or the selected order lines, and continues with the chain
 * named by the PromptQtyChainKey parameter when a partial update is requested.
 *
 * Posts parameters: OrderPromptKey,ItemPromptKey,PromptQtyChainKey
 * <br/>
 * Conditions: n/a
 */
public class PromptToMaintainOrderOp extends PromptYesNoOp {

    private static final String PARAM_ORDER_PROMPT_KEY = "OrderPromptKey";
    private static final String PARAM_ITEM_PROMPT_KEY = "ItemPromptKey";
    private static final String PARAM_PROMPT_QTY_CHAIN_KEY = "PromptQtyChainKey";

    /**
     * Compared with the string form of the action's key, not with an action key object.
     */
    private static final String PARTIAL_UPDATE_ACTION_KEY = "PARTIAL_UPDATE";

    /**
     * Edit model key shared with the order maintenance form, from which the order lines are read.
     */
    public static final String ORDER_FORM_KEY = "ORDER_MAINTENANCE_DETAIL";

    // Parameters defined
    private String _orderPromptKey = null;
    private String _itemPromptKey = null;
    private String _promptQtyChainKey = null;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This check must run before initializeOrderItemsToProcess. Once that method fills the
        // scoped list, hasOrderItemSelection would return false and the order prompt key would be
        // chosen.
        if (hasOrderItemSelection()) {
            setPromptKey(_itemPromptKey);
        } else {
            setPromptKey(_orderPromptKey);
        }

        initializeOrderItemsToProcess();
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction)argEvent;
            if (PARTIAL_UPDATE_ACTION_KEY.equals(action.getActionKey().toString())) {
                // Completes this op and continues with the configured chain instead of treating
                // the response as yes or no.
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_promptQtyChainKey));
            }
        }
        return super.handlePromptResponse(argEvent);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match without regard to case, and unknown names are passed to the yes/no
        // base class.
        if (PARAM_ORDER_PROMPT_KEY.equalsIgnoreCase(argName)) {
            _orderPromptKey = argValue;
        } else if (PARAM_ITEM_PROMPT_KEY.equalsIgnoreCase(argName)) {
            _itemPromptKey = argValue;
        } else if (PARAM_PROMPT_QTY_CHAIN_KEY.equalsIgnoreCase(argName)) {
            _promptQtyChainKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    private List<IOrderLineDetail> getOrderItemsFromModel() {
        List<IOrderLineDetail> orderLines = null;
        OrderDetailEditModel orderModel = (OrderDetailEditModel)((IModeController)_modeProvider.get()).
            getStationModel().getEditModel(ORDER_FORM_KEY);
        orderLines = orderModel.getSelectedOrderLines();
        // Falls back to every line of the order when no lines are selected.
        if (orderLines == null || orderLines.isEmpty()) {
            orderLines = orderModel.getOrderLines();
        }

        return orderLines;
    }

    private boolean hasOrderItemSelection() {
        boolean hasItemSelection = false;
        List<IOrderLineDetail> orderLines = (List<IOrderLineDetail>)
            getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        // Returns true only when nothing is scoped yet. An already scoped list, even one built
        // from a selection, makes this false.
        if (orderLines == null || orderLines.isEmpty()) {
            OrderDetailEditModel orderModel = (OrderDetailEditModel)((IModeController)_modeProvider.get()).
                getStationModel().getEditModel(ORDER_FORM_KEY);
            List<IOrderLineDetail> itemSelections = orderModel.getSelectedOrderLines();
            hasItemSelection = (itemSelections != null && !itemSelections.isEmpty());
        }

        return hasItemSelection;
    }

    private void initializeOrderItemsToProcess() {
        List<IOrderLineDetail> orderLines = (List<IOrderLineDetail>)
            getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        // Only a null scoped list is replaced. An empty list set earlier is kept and produces no
        // OrderItemToUpdate entries.
        if (orderLines == null) {
            orderLines = getOrderItemsFromModel();
            setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, orderLines);
        }

        List<OrderItemToUpdate> itemsToUpdate = orderLines.stream().map(item -> {
            // Each entry starts with the line's full quantity, so a line with quantity 4 yields an
            // entry of 4.
            OrderItemToUpdate toUpdate = new OrderItemToUpdate(item, item.getQuantity());
            return toUpdate; }).collect(Collectors.toList());

        setScopedValue(ValueKeys.ORDER_ITEMS_TO_UPDATE, itemsToUpdate);
        // The same list is also stored under the to-process key, either found there or placed
        // there above.
        setScopedValue(ValueKeys.SELECTED_ORDER_LINE_DETAILS, orderLines);
    }
}
