/*
 * Finds stock locations for the current sale line's item, using the current order's type to choose
 * the search origin and default distance. For standard pickup orders the search form is shown; for
 * other order types the search runs at once on the model's values. The query asks the order helper
 * for locations, can mark the order as a group shipment, and then filters the results by the
 * store's country and border-control settings. A selected result is put into scope along with the
 * model. The `_criticalErrorOccurred` flag carries a critical service failure from the query to
 * the no-results prompt.
 */
package dtv.pos.order;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.ResourceType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.IKeyedValue;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.daocommon.ILocationModifier;
import dtv.xst.xom.exceptions.CriticalErrorException;
import dtv.xst.xom.impl.order.ItemInfo;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IItemInfo;
import dtv.xst.xom.order.IOrderLocationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.lookup.ILocationResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p/>
 * Operation that handles the display(if necessary) and selection of locations to select item from.
 */
public class LocateItemOp extends AbstractSearchFormOp<IOrderLocationResult, IDataModel, LocateItemModel> {

    private static final Logger _logger = LogManager.getLogger(LocateItemOp.class);
    private final String _noResultsPromptKey = "LOCATE_ITEM_NO_RESULTS";

    /**
     * Set by runQueryWrapResults when the locate call throws CriticalErrorException.
     * handleNoResultFound reads it and clears it, so later empty searches show the normal
     * no-results prompt.
     */
    protected boolean _criticalErrorOccurred = false;

    @Inject
    protected OrderHelper _orderHelper;
    @Inject
    protected OrderMgr _orderMgr;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Decide whether or not this operation is applicable based on the current scope
     *
     * @return true if no customer list items are selected
     */
    @Override
    public boolean isOperationApplicable() {

        // Not applicable when customer list items are selected.
        if (getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS) != null) {
            return false;
        }
        return true;
    }

    @Override
    protected LocateItemModel createModel() {

        // Picks the origin by order type. Delivery uses the delivery info, delayed pickup uses
        // this store, and both also set a distance limit. Standard pickup uses the customer with
        // no limit. Any other type leaves the origin null.
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());
        Object location = null;
        boolean useMaxDistance = false;

        /*
         * If delivery, use the order delivery info
         */
        if (orderType.isForDelivery()) {
            location = _orderMgr.getDeliveryInfo();
            useMaxDistance = true;
        } else if (OrderType.DELAYED_PICKUP.equals(orderType)) {
            location = _locationFactory.getStoreById(_stationState.getRetailLocationId());
            useMaxDistance = true;
        } else if (OrderType.STANDARD_PICKUP.equals(orderType)) {
            location = currentOrder.getCustomer();
        }

        // The current store's country, used to reject an origin in another country when the config
        // disallows a country change.
        String country = _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();

        if (location != null && _sysConfig.isDisallowCountryChangeForShippingInExtendedTransactions()) {
            // Only reached with a non-null origin, cast as an ILocationModifier. The comparison
            // ignores case, so "us" and "US" keep the origin.
            if (!country.equalsIgnoreCase(((ILocationModifier) location).getLocationAddress().getCountry())) {
                //There is country mismatch. So, don't honor any address.
                location = null;
            }
        }

        // The no-argument model is used when there is no origin or the country check dropped it.
        LocateItemModel model = (location != null) ? new LocateItemModel((ILocationModifier) location) : new LocateItemModel();

        model.setValue("orderTypeObject", orderType);
        if (useMaxDistance) {
            // Only delivery and delayed pickup reach here, since they are the only branches that
            // set useMaxDistance.
            model.setValue("distanceMagnitude", _sysConfig.getOrderDefaultLocateItemDistance());
        }

        return model;
    }

    @Override
    protected String getFormKey() {
        return "ORDER_LOCATE_ITEM";
    }

    /**
     * Gets a list of the item orders to query for.
     */
    protected List<IItemInfo> getItemOrderList() {
        // Stays empty when no sale line is in scope, and the empty list is still passed to the
        // query.
        List<IItemInfo> orderItemList = new ArrayList<IItemInfo>();
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (saleLine != null) {
            orderItemList.add(new ItemInfo(saleLine.getItemId(), saleLine.getQuantity()));
        }

        return orderItemList;
    }

    protected ILocationFilter getLocationFilter() {
        String thisStoreCountry = _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();
        return new DefaultLocationFilter(thisStoreCountry, _sysConfig.isBorderControlEnabledForOrders());
    }

    /**
     * Gets the resource key to indicate there are no results.
     */
    protected String getNoResultsPromptKey() {
        return _noResultsPromptKey;
    }

    /**
     * Gets the search results window prompt.
     */
    protected String getSearchResultsPromptKey() {
        return "ORDER_LOCATE_ITEM_RESULTS";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        IOpResponse response = null;

        // While the error prompt is up and no form was shown, any data action exits. Going back
        // would return to a form the user never saw.
        if (((Object) SHOWING_ERROR_PROMPT).equals(getOpState())
                && isSkippingSearchForm()) {
            response = handleExit();
        } else {
            response = super.handleDataAction(argAction);
        }

        return response;
    }

    @Override
    protected IOpResponse handleExit() {
        clearScopedValue(ValueKeys.CURRENT_ITEM);

        // When the form is skipped, ending the op gives a silent error response instead of the
        // superclass exit.
        return (isSkippingSearchForm()) ? HELPER.silentErrorResponse() : super.handleExit();
    }

    @Override
    protected IOpResponse handleInitialState() {
        IOpResponse response = null;
        LocateItemModel model = (LocateItemModel) getModel();

        // The state is set before searching, so actions after a direct search are handled as
        // post-request.
        setOpState(AFTER_REQUEST);
        if (isSkippingSearchForm()) {
            // The search runs at once with the model's initial values in place of user input.
            response = handleSearch(model.getChanges());
        } else {
            response = HELPER.getShowFormResponse(getFormKey(),
                    model, getActionGroupKey(), isEditable());
        }

        return response;
    }

    protected IOpResponse handleNoResultFound() {
        // A critical failure gets its own prompt. Clearing the flag here keeps it from affecting
        // the next search.
        String errorPrompt = (_criticalErrorOccurred) ? "ORDER_CRITICAL_ERROR" : getNoResultsPromptKey();
        _criticalErrorOccurred = false;
        setOpState(SHOWING_ERROR_PROMPT);
        // The help desk argument is read from the phone resource bundle rather than the default
        // one.
        IFormattable promptArg = _formattables.getSimpleFormattable("_generalHelpDesk");
        ((IResourceFormattable) promptArg).setResourceBundleName(ResourceType.PHONE.getPropertyKey());
        return HELPER.getPromptResponse(errorPrompt, new IFormattable[] {promptArg});
    }

    @Override
    protected IOpResponse handleSetSelection(IOrderLocationResult argSelected) {
        setScopedValue(ValueKeys.SELECTED_ITEM_LOCATION_RESULT, argSelected);
        // The model itself is stored as the locate-item data, which relies on LocateItemModel
        // implementing ILocateItemData.
        setScopedValue(ValueKeys.ORDER_ITEM_LOCATION_DATA, (ILocateItemData) getModel());

        return HELPER.completeResponse();
    }

    /**
     * Determine whether or not the results form should be skipped.
     *
     * @return true if the result form should be skipped
     */
    protected boolean isSkippingSearchForm() {
        // Standard pickup is the only order type that shows the form. Every other type searches
        // directly.
        boolean skipForm = true;
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // Do not skip if standard pickup
        if (OrderType.STANDARD_PICKUP.matches(currentOrder.getOrderType())) {
            skipForm = false;
        }

        return skipForm;
    }

    /**
     * Perform the locate on the order service and wrap the results up into a result list.
     *
     * @param argFields the search fields
     * @return the result list
     */
    protected IQueryResultList<IOrderLocationResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {

        LocateItemModel model = (LocateItemModel) getModel();
        // Starts as an empty list so that a NoRecordsFoundException, or any caught failure, leaves
        // an empty result for the filter.
        List<? extends ILocationResult> results = new ArrayList<ILocationResult>();
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        List<IItemInfo> orderItemList = getItemOrderList();

        try {
            results = _orderHelper.findLocationsForItem(model, orderItemList, _stationState.getRetailLocationId(), currentOrder, null);
        } catch (NoRecordsFoundException e) {
            // Do nothing and let results default to empty list
        } catch (CriticalErrorException ex) {
            _criticalErrorOccurred = true;
            // Logs the first requested item, or null when the item list is empty.
            _logger.error("A service exception was caught attempting to locate item [" + (orderItemList.isEmpty() ? null : orderItemList.get(0)) + "].", ex);
        } catch (ServiceException ex) {
            // Unlike the critical case, this leaves the flag unset, so the standard no-results
            // prompt applies.
            _logger.error("A service exception was caught attempting to locate item [" + (orderItemList.isEmpty() ? null : orderItemList.get(0)) + "].",
                    ex);
        }

        //Check locate result for store ID "V". If it comes back, flag currentOrder as a Group Shipment.
        if(results != null && results.size() == 1 && "V".equalsIgnoreCase(results.get(0).getLocationId())) {
            // This applies only when there is exactly one unfiltered result.
            currentOrder.setGroupShipment(true);
        }

        // Filtering runs after the group-shipment check, so that check sees results the filter may
        // later remove.
        List<? extends ILocationResult> filteredResults = getLocationFilter().filter(results, currentOrder.getOrderType());

        return QueryResultList.makeList(filteredResults, IOrderLocationResult.class);
    }

    protected void setSelectedResult(IDataModel argDataModel) {

    }

    @Override
    protected boolean showListIfOne() {
        // When the form is shown (standard pickup), even a single result is listed for the user to
        // pick. Otherwise the superclass default applies.
        return (!isSkippingSearchForm()) ? true : super.showListIfOne();
    }
}
