package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderUtil;
import dtv.service.ServiceException;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.exceptions.UnknownItemForOrderException;
import dtv.xst.xom.order.IOrderQueryResult;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Displays the order work list results and post the selected order in memory.  The selected
 * order will be post back to the calling {@code OpChain} through the scope memory using
 * key {@code ValueKeys#SELECTED_ORDER}.  Accepting an order through
 * {@code #handleDataAction(IXstDataAction)} completes with the
 * {@code ORDER_ACCEPT_FROM_WORKLIST} {@code OpChain}.
 * <p>
 * Conditions: n/a
 */
public class
PromptOrderWorklistOp
    extends AbstractListPromptOp {

    private static final Logger _logger = LogManager.getLogger(
            PromptOrderWorklistOp.class);
    private static final IXstDataActionKey ACCEPT_ORDER = XstDataActionKey.valueOf("ORDER_ACCEPT");

    @Inject private OrderHelper _orderHelper;
    @Inject private OrderUtil _orderUtil;

    @Override public String getDefaultPromptKey() {
        return "ORDER_WORKLIST_RESULTS";
    }

    @Override public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOrder selectedOrder = loadSelectedResult(argEvent);
        return  handleUpdateOrder(selectedOrder);
    }

    @Override protected String getEmptyListPromptKey() {
        return "ORDER_WORKLIST_NO_RESULTS";
    }

    @Override protected Object[] getPromptList(IXstEvent argEvent) {
        return _orderUtil.getOrderWorkList(_stationState.getRetailLocationId()).toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only the accept action is handled here. Any other action goes to the list prompt's
        // default handling.
        if (ACCEPT_ORDER.equals(argAction.getActionKey())) {
            IOrderQueryResult qResult = (IOrderQueryResult)argAction.getData();
            IOpResponse response = handleUpdateOrder(loadSelectedResult(qResult));
            // The accept chain is stacked only when the lookup completed. Error and offline
            // responses are returned as they are, and the order is not accepted.
            if (response != null && response.getOpStatus().isComplete()) {
                OpChainKey chainKey = OpChainKey.valueOf("ORDER_ACCEPT_FROM_WORKLIST");
                return HELPER.getCompleteStackChainResponse(chainKey, argAction);
            }
            return response;
        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * Looks up and updates the order through {@code OrderHelper#lookupOrder} using the selected
     * order from the search result.
     *
     * @param argOrder an order with at least the transaction id to place the lookup.
     * @return a IOpResponse object with either a true or false completion state and in
     * some cases with prompt or message display keys.
     */
    protected IOpResponse handleUpdateOrder(IOrder argOrder) {
        // Starts as complete. Each caught exception replaces it, and updatedOrder then stays null.
        IOpResponse response = HELPER.completeResponse();

        // A null order means the selected result could not be loaded, for example because the
        // object id was not found.
        if (argOrder == null) {
            return HELPER.getErrorResponse(_formattables.
                    getSimpleFormattable("_abstractSearchItemNotFound"));
        }

        IOrder updatedOrder = null;
        try {
            updatedOrder = _orderHelper.lookupOrder(argOrder, _stationState.getRetailLocationId());
        } catch (NotSupportedInTrainingModeException ex) {
            _logger.warn(ex);
            response = HELPER.getErrorResponse(_formattables.getLiteral(ex.getMessage()));
        } catch (UnknownItemForOrderException ex) {
            _logger.error("Unknown item for order [" + argOrder + "].", ex);
            // The op state is reset after an unknown item or a service failure, but not in
            // training mode.
            setOpState(null);
            response = HELPER.getErrorResponse(_formattables.
                    getSimpleFormattable("_orderUnknownItemFound"));
        } catch (ServiceException ex) {
            _logger.error("An exception occurred attempting to retrieve the status for order ["
                    + argOrder + "] from the service provider.", ex);
            setOpState(null);
            response = HELPER.getPromptResponse("ORDER_SEARCH_SYSTEM_OFFLINE", new IFormattable[0]);
        }

        // The order is made persistent before it is posted under SELECTED_ORDER. If the lookup
        // returns null without an exception, the response stays complete but no order is posted.
        if (updatedOrder != null) {
            DataFactory.makePersistent(updatedOrder);
            setScopedValue(ValueKeys.SELECTED_ORDER, updatedOrder);
        }

        return response;
    }

    /**
     * Loads an order given a query result.
     *
     * @param argResult a query result containing an order entity.
     * @return null if the result is null or no instance of an order can be instantiated from the
     * given object id.
     */
    protected IOrder loadSelectedResult(IQueryResult argResult) {
        IOrder loadedOrder = null;

        if (argResult != null) {
            try {
                loadedOrder = (IOrder)DataFactory.getObjectById(argResult.getObjectId());
            } catch (ObjectNotFoundException ex) {
                _logger.debug(ex);
            }
        }

        return loadedOrder;
    }

    /**
     * Loads an order given an event query result.
     *
     * @param argEvent an event containing the query result data
     * @return the order instance from the event or null if an order instance could not be created
     * from the object id of the event.
     */
    protected IOrder loadSelectedResult(IXstEvent argEvent) {
        // The event data must be an IQueryResult, or the cast fails.
        return loadSelectedResult((IQueryResult)argEvent.getData());
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
