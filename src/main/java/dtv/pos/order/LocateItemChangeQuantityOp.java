package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.ItemInfo;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IItemInfo;
import dtv.xst.xom.order.IOrderLocationResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.lookup.ILocationResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <pre>
 * LocateItemChangeQuantityOp class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Operation used when changing an order item quantity to display a list of locations for an item based on the location data
 * collected during the locate item component and the quantity entered.
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;P&gt;The following scope values are read:
 * &lt;ul&gt;
 * &lt;li&gt;CURRENT_ORDER_LINE_DETAIL&lt;/li&gt;
 * &lt;li&gt;ENTERED_ITEM_QUANTITY&lt;/li&gt;
 * &lt;/ul&gt;
 * The following scope values are written:
 * &lt;ul&gt;
 * &lt;li&gt;SELECTED_ITEM_LOCATION_RESULT&lt;/li&gt;
 * &lt;/ul&gt;
 * </pre>
 */

public class LocateItemChangeQuantityOp extends AbstractListPromptOp {

    private static final Logger _logger = LogManager.getLogger(LocateItemChangeQuantityOp.class);

    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_LOCATE_ITEM_RESULTS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selected list entry must be an IOrderLocationResult.
        IOrderLocationResult selectedResult = (IOrderLocationResult)argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_ITEM_LOCATION_RESULT, selectedResult);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Checks location config whether we should query the location service or not.
     */
    @Override
    public boolean isOperationApplicable() {
        IOrderLineDetail orderLine = (IOrderLineDetail)getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        // Requires a line detail in scope with a parent line; runs only when locating on quantity
        // change is enabled and the parent line kept its locate item data.
        return _sysConfig.isOrderItemLocatedOnQuantityChange() && orderLine.getParentOrderLine().getLocateItemData() != null;
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "LOCATE_ITEM_NO_RESULTS";
    }

    protected ILocationFilter getLocationFilter() {
        // The filter is built from the country of this station's store and the border control
        // setting for orders.
        String thisStoreCountry = _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();
        return new DefaultLocationFilter(thisStoreCountry, _sysConfig.isBorderControlEnabledForOrders());
    }
    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        IOrderLineDetail orderLine = (IOrderLineDetail)getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        BigDecimal newQuantity = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        List<? extends ILocationResult> locations = null;
        List<IItemInfo> orderItemList = new ArrayList<>();
        // Locations are searched for the newly entered quantity, so entering 3 looks for stock of
        // 3 of this item alone.
        ItemInfo itemInfo = new ItemInfo(orderLine.getItemId(), newQuantity);
        orderItemList = Collections.singletonList(itemInfo);
        try {
            // The search reuses the locate item data saved on the parent order line.
            locations = _orderHelper.findLocationsForItem(orderLine.getParentOrderLine().getLocateItemData(),
                    orderItemList, _stationState.getRetailLocationId(), currentOrder, orderLine);
        } catch (ServiceException ex) {
            // A service failure is logged and then treated like a search with no results.
            _logger.warn("Location lookup failed while changing order item quantity", ex);
            locations = new ArrayList<ILocationResult>();
        }
        // The current order's type is passed so the filter can use it.
        List<? extends ILocationResult> filteredResults = getLocationFilter().filter(locations, currentOrder.getOrderType());
        return filteredResults.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Only standard pickup orders show the list when it holds a single location; every other
        // order type returns false.
        if (OrderType.STANDARD_PICKUP.getName().equals(currentOrder.getOrderType())) {
            return true;
        }
        return false;
    }

}
