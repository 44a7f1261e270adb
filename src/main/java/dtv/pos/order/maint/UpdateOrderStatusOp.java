/*
 * Applies a configured order line status to the order line details held in scope by calling the
 * order helper, then stores the returned lines back in scope and persists the updated order. The
 * target status comes from the "NewStatus" parameter parsed in setParameter, so that parameter
 * must be set before handleOpExec runs; otherwise getNewStatus returns null. For a rejection, the
 * positions of lines that were reserved or accepted beforehand are recorded before the update.
 * They are then used to pick the matching lines out of the response, which relies on the response
 * keeping the input order. Training-mode and service failures end the operation with an error
 * response and nothing is persisted.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderHelper;
import dtv.pos.order.OrderUtil;
import dtv.service.ServiceException;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.order.IOrderUpdateResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateOrderStatusOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(UpdateOrderStatusOp.class);
    private static final String PARAM_NEW_STATUS = "NewStatus";
    /**
     * Set only by setParameter, and only to a status that OrderLineStatus.forName recognised; null
     * until then.
     */
    private OrderLineStatus _newStatus;

    @Inject
    private OrderUtil _orderUtil;
    @Inject
    private OrderHelper _orderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        OrderLineStatus newStatus = getNewStatus();

        @SuppressWarnings("unchecked")
        List<IOrderLineDetail> orderLines =
            (List<IOrderLineDetail>)getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        List<Integer> reservedIndices;
        List<Integer> acceptedIndices;
        // Only a rejection needs the prior statuses; for any other target both index lists stay
        // null and the blocks after the update are skipped.
        if (OrderLineStatus.REJECTED.equals(newStatus)) {
            // Positions are captured instead of the detail objects so the same lines can be found
            // in the response list; for example, a reserved detail at position 2 is later read as
            // element 2 of updateResponse.getOrderLines().
            reservedIndices = orderLines.stream().filter(li -> OrderLineStatus.RESERVED.getName()
                .equals(li.getStatusCode())).map(li -> orderLines.indexOf(li))
                .collect(Collectors.toList());
             // Same position capture for lines whose status was accepted before the rejection.
             acceptedIndices = orderLines.stream().filter(li -> OrderLineStatus.ACCEPTED.getName()
                 .equals(li.getStatusCode())).map(li -> orderLines.indexOf(li))
                 .collect(Collectors.toList());
        } else {
            reservedIndices = null;
            acceptedIndices = null;
        }
        IOrder currentOrder = (IOrder)getScopedValue(ValueKeys.SELECTED_ORDER);

        try {
            @SuppressWarnings("unchecked")
            List<BigDecimal> updateQuantities =
                (List<BigDecimal>)getScopedValue(ValueKeys.ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY);

            // The partial-update quantities are passed on exactly as read from scope, and the
            // operator id is passed as a decimal string.
            IOrderUpdateResponse updateResponse =
                _orderHelper.updateOrderLinesStatus(currentOrder, orderLines, updateQuantities, newStatus,
                    _stationState.getRetailLocationId(), Long.toString(_stationState.getSystemUser().getOperatorId()));

            // Replaces the processed lines in scope with the helper's returned lines so later
            // steps see the updated statuses.
            setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, updateResponse.getOrderLines());
            if (reservedIndices != null && !reservedIndices.isEmpty()) {
                List<IOrderLineDetail> reservedOrderLines = reservedIndices.stream().map(index
                    -> updateResponse.getOrderLines().get(index)).collect(Collectors.toList());
                setScopedValue(ValueKeys.PREVIOUS_RESERVED_ORDER_LINE_DETAILS, reservedOrderLines);
            }
            if (acceptedIndices != null && !acceptedIndices.isEmpty()) {
                // Same position lookup as above, for the lines that were accepted before the
                // rejection.
                List<IOrderLineDetail> reservedOrderLines = acceptedIndices.stream().map(index
                    -> updateResponse.getOrderLines().get(index)).collect(Collectors.toList());
                setScopedValue(ValueKeys.PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS, reservedOrderLines);
            }

            // persist the updated order
            DataFactory.makePersistent(updateResponse.getOrder());
        } catch (NotSupportedInTrainingModeException ex) {
            // Training mode is logged at WARN level and its exception message is shown to the user
            // as literal text.
            LOG.catching(Level.WARN, ex);
            return HELPER.getErrorResponse(_formattables.getLiteral(ex.getMessage()));
        } catch (ServiceException ex) {
            LOG.error("An exception occurred attempting to update the status for order ["
                + currentOrder + "] to the service provider.", ex);
            // Any service failure is shown as the order management system being offline, whatever
            // its cause.
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable(
                    "_orderManagementSystemOffline"));
        }
        // Reached only when the update and persistence both finished without one of the caught
        // exceptions.
        _orderUtil.updateNotification();
        return HELPER.completeResponse();
    }

    /**
     * Reads the new order line status to apply.<br>
     *
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched regardless of case; every other parameter goes to the
        // superclass.
        if (PARAM_NEW_STATUS.equalsIgnoreCase(argName)) {
            OrderLineStatus newStatus = OrderLineStatus.forName(argValue);
            if(newStatus == null) {
                // An unknown status name fails configuration at once instead of leaving the status
                // null for handleOpExec.
                throw new IllegalArgumentException(argValue + " is not a valid order status.");
            }
            _newStatus = newStatus;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected OrderLineStatus getNewStatus() {
        return _newStatus;
    }
}
