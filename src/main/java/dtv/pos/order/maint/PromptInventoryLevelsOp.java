/*
 * Builds a display-only list of inventory levels for the items on the order held in the order
 * maintenance edit model. getPromptList collects the item id of every order line and asks the
 * inventory lookup helper for available quantities at this store. It then merges the lines and the
 * results into one OrderInventoryLevel per item, sorted by that type's own ordering. Choosing a
 * row only completes the op.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.service.ServiceException;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import oracle.retail.xstore.inv.lookup.IAvailableInvResult;

/**
 * Display the order InventoryLevels
 * <br/>
 * Posts parameter: n/a
 */
public class PromptInventoryLevelsOp extends AbstractListPromptOp {

    @Inject private InventoryLookupHelper _invLookupHelper;
    private static final String ORDER_FORM_KEY = "ORDER_MAINTENANCE_DETAIL";

    @Override public String getDefaultPromptKey() {
        return "ORDER_LINES_INVENTORY_LEVELS";
    }

    @Override public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Completes whatever row is chosen, because the list only informs the user.
        return HELPER.completeResponse();
    }

    @Override protected String getEmptyListPromptKey() {
        return "ORDER_CHECK_INVENTORY_FAILED";
    }

    @Override protected Object[] getPromptList(IXstEvent argEvent) {
        // Reads the lines from the same edit model key that the order maintenance form uses.
        OrderDetailEditModel orderModel = (OrderDetailEditModel)((IModeController)_modeProvider.get()).
            getStationModel().getEditModel(ORDER_FORM_KEY);
        List<IOrderLineDetail> orderLines = orderModel.getOrderLines();

        try {
            // Item ids are not de-duplicated, so an item that appears on two lines is requested
            // twice.
            List<String> itemIds = orderLines.stream().map(dtl -> dtl.getItemId())
                                                      .collect(Collectors.toList());
            List<IAvailableInvResult> availableResult = _invLookupHelper.getAvailableQuantities(
                                                    _stationState.getRetailLocationId(), itemIds);

            // Keyed by item id. For example, take lines A qty 2 and A qty 3 with one result of 10
            // available for A. The first line creates a level with 10 on hand, and the second adds
            // 3 to that level's ordered quantity.
            Map<String, OrderInventoryLevel> orderItemToQtyMap = new HashMap<>();
            for (IOrderLineDetail orderLine : orderLines) {
                // A line whose item has no matching result never gets an entry, so it is left out
                // of the list. Each break stops at the first matching result for the line.
                for (IAvailableInvResult invResult : availableResult) {
                    if (invResult.getItemId().equals(orderLine.getItemId())) {
                        OrderInventoryLevel inventoryLevel = orderItemToQtyMap.get(orderLine.getItemId());
                        if (inventoryLevel == null) {
                            inventoryLevel = new OrderInventoryLevel(orderLine);
                            inventoryLevel.setQuantityOnHand(invResult.getTotalAvailable());
                            orderItemToQtyMap.put(orderLine.getItemId(), inventoryLevel);

                            break;
                        } else {
                            BigDecimal quantityOrdered = inventoryLevel.getQuantityOrdered().add(orderLine.getQuantity());
                            inventoryLevel.setQuantityOrdered(quantityOrdered);

                            break;
                        }
                    }
                }
            }
            List<OrderInventoryLevel> levels = new ArrayList<>(orderItemToQtyMap.values());
            // Relies on OrderInventoryLevel being Comparable, so rows are shown in its natural
            // order.
            Collections.sort(levels);
            return levels.toArray();
        } catch (ServiceException ex) {
            // A failed inventory lookup yields null instead of an array.
            return null;
        }
    }

    /**
     * Return {@code true} to always show list even if there is only one item.
     * @return {@code true} always show list even if there is only one item.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
