package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderCustomerNoShowHelper;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderMgr;
import dtv.service.ServiceException;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.exceptions.UnknownItemForOrderException;
import dtv.xst.xom.impl.order.event.IOrderEvent;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class handles the searching of orders based on specific search criteria.
 */
@SuppressWarnings("nls")
public class OrderSearchOp extends
        AbstractSearchFormOp<IOrderQueryResult, IOrder, OrderSearchModel> implements
        IXstEventObserver {

    /** The logger */
    private static final Logger _logger = LogManager.getLogger(OrderSearchOp.class);

    /**
     * Only order-info input is observed. handleBeforeDataAction treats an IOrderEvent as a direct
     * search by order ID.
     */
    private static final IXstEventType[] EVENTS = { InputType.INPUT_ORDER_INFO };

    @Inject
    private OrderHelper _orderHelper;

    @Inject
    private OrderCustomerNoShowHelper _orderCustomerNoShowHelper;

    @Inject
    private CommonHelper _commonHelper;

    /** Order manager */
    @Inject
    private OrderMgr _orderMgr;

    /** Whether the order service failed the last search (its offline prompt then shows). */
    private boolean _searchFailed;

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Assigns parameters to argument map for Customer no-show filter.
     * 
     * @param argParams - Maps the field name to the search criteria entered
     */
    protected void assignCustomerNoShowParams(Map<String, Object> argParams) {
        String customerNoShowField = OrderSearchModel.CUSTOMER_NO_SHOW_SELECTION_FIELD;
        // Matches the "arg" plus capitalized field name key form: customerNoShowSelection becomes
        // argCustomerNoShowSelection.
        String customerNoShowArgKey = "arg" + customerNoShowField.substring(0, 1).toUpperCase()
                + customerNoShowField.substring(1);
        Object customerNoShowArg = argParams.get(customerNoShowArgKey);

        if (customerNoShowArg != null) {
            // The selection is cast to String, so any other value type throws a
            // ClassCastException.
            String customerNoShow = (String) customerNoShowArg;
            Date referenceDate = _orderCustomerNoShowHelper.getCustomerOrderNoShowReferenceDate();

            // Yes and No set different parameters with the same reference date. Any other code
            // adds neither.
            if (OrderSearchModel.CUSTOMER_NO_SHOW_YES_SELECTION.equals(customerNoShow)) {
                argParams.put("argAvailabilityDateCustomerNoShow", referenceDate);
            } else if (OrderSearchModel.CUSTOMER_NO_SHOW_NO_SELECTION.equals(customerNoShow)) {
                argParams.put("argAvailabilityDateNoCustomerNoShow", referenceDate);
            }
        }
    }

    /**
     * Adds parameters that are needed to perform a search if those parameters are not automatically
     * generated from the {@code OrderSearchModel}.
     * 
     * @param argParams - Maps the field name to the search criteria entered
     */
    protected void assignCustomSearchParams(final Map<String, Object> argParams) {
        // Add the end of the entered order date so the whole day is searched
        String dateField = OrderSearchModel.ORDER_DATE_FIELD;
        // orderDate becomes argOrderDate. An end-of-day bound is added beside it so orders at any
        // time on that date match.
        String dateArgKey =
                "arg" + dateField.substring(0, 1).toUpperCase() + dateField.substring(1);
        Object dateArg = argParams.get(dateArgKey);

        if (dateArg != null) {
            Date endOfDayArg = DateUtils.getEndOfDay((Date) dateArg);
            argParams.put("argEndOfOrderDate", endOfDayArg);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected OrderSearchModel createModel() {
        return new OrderSearchModel();
    }

    /** {@inheritDoc} */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.NO_ADD;
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "ORDER_SEARCH";
    }

    /** {@inheritDoc} */
    @Override
    protected String getNoCriteriaPrompt() {
        return "GENERIC_NO_SEARCH_CRITERIA";
    }

    /** {@inheritDoc} */
    protected String getNoResultsPromptKey() {
        return "NO_ORDERS_FOUND";
    }

    /** {@inheritDoc} */
    protected String getSearchResultsPromptKey() {
        return "ORDER_SEARCH_RESULTS";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        if (argAction instanceof IOrderEvent) {
            IOrderEvent event = (IOrderEvent) argAction;
            OrderSearchModel searchModel = getModel();

            // Ensure changes are not wiped when changes are consumed
            searchModel.revertChanges();
            // The event's account number is used as the order ID to search on.
            searchModel.setValue(OrderSearchModel.ORDER_ID_FIELD, event.getAccountNumber());

            return handleSearch(searchModel.getChanges());
        }

        // Reached for every event that is not an order event. It clears the fulfilled flag, then
        // completes at once when an order is already selected and returns null otherwise.
        _orderMgr.setAnyOrderLineFulfilled(false);
        return (getScopedValue(ValueKeys.SELECTED_ORDER) != null ? HELPER.completeResponse() : null);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSetSelection(IOrderQueryResult argSelected) {
        // Set the selection on the model
        IOpResponse response = super.handleSetSelection(argSelected);

        // Look up the current state of the selected order from the service provider
        IOrder selectedOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        IOrder updatedOrder = null;

        try {
            updatedOrder =
                    _orderHelper.lookupOrder(selectedOrder, _stationState.getRetailLocationId());
        } catch (NotSupportedInTrainingModeException ex) {
            _logger.warn(ex);
            // Training mode returns straight away and leaves SELECTED_ORDER and the op state as
            // they are, unlike the failures below.
            return HELPER.getErrorResponse(_formattables.getLiteral(ex.getMessage()));
        } catch (UnknownItemForOrderException ex) {
            _logger.error("Unknown item for order [" + selectedOrder + "].", ex);
            // These failures clear the selection and op state but still fall through, so the error
            // response replaces the one from the superclass.
            setOpState(null);
            clearScopedValue(ValueKeys.SELECTED_ORDER);
            response = HELPER.getErrorResponse(_formattables.getSimpleFormattable(
                    "_orderUnknownItemFound"));
        } catch (ServiceException ex) {
            _logger.error(
                    "An exception occurred attempting to retrieve the status for order ["
                            + selectedOrder + "] from the service provider.",
                    ex);
            setOpState(null);
            clearScopedValue(ValueKeys.SELECTED_ORDER);
            response = HELPER.getPromptResponse("ORDER_SEARCH_SYSTEM_OFFLINE", new IFormattable[0]);
        }

        // Set only after a successful lookup. On any failure the scoped order stays cleared or
        // unchanged, and nothing is persisted.
        if (updatedOrder != null) {
            setScopedValue(ValueKeys.SELECTED_ORDER, updatedOrder);
            DataFactory.makePersistent(updatedOrder);
        }

        return response;
    }

    protected IQueryResultList<IOrderQueryResult> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = _commonHelper.makeParamMap(argFields);

        // Both steps read values that makeParamMap put in the map and add derived parameters to it
        // before the search runs.
        assignCustomSearchParams(params);
        assignCustomerNoShowParams(params);

        List<? extends IOrderQueryResult> results = null;
        _searchFailed = false;

        try {
            results = _orderHelper.searchOrders(params);
            // Sorts the returned list in place. If searchOrders throws, results stays null and is
            // passed to makeList as is.
            Collections.sort(results, new OrderResultComparator());
        } catch (NoRecordsFoundException e) {
            // No order matches: no results
        } catch (ServiceException e) {
            // The service failed: no results, and the offline prompt instead of the no results one
            _logger.error("An exception occurred searching for orders with the service provider.", e);
            _searchFailed = true;
        }

        return QueryResultList.makeList(results, IOrderQueryResult.class);
    }

    /** {@inheritDoc} A search that the order service failed shows the offline prompt instead. */
    @Override
    protected IOpResponse handleNoResultFound() {
        if (!_searchFailed) {
            return super.handleNoResultFound();
        }
        setOpState(SHOWING_ERROR_PROMPT);
        return HELPER.getPromptResponse("ORDER_SEARCH_SYSTEM_OFFLINE");
    }

    @Override
    protected void setSelectedResult(IOrder argDataModel) {
        setScopedValue(ValueKeys.SELECTED_ORDER, argDataModel);
    }

}
