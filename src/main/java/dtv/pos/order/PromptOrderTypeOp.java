/*
 * Asks which order type to start and, for a recognized choice, creates a new order through
 * OrderHelper for the retail-sale transaction's customer and this station's store, then makes it
 * OrderMgr's current order. Only the standard delivery, standard pickup and delayed pickup action
 * keys are accepted; any other event is logged and the prompt runs again. Reversing the operation
 * removes the current order when it has no non-voided lines, so backing out leaves no empty order
 * behind.
 */
package dtv.pos.order;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation which asks the user to choose the order type.
 *
 */
public class PromptOrderTypeOp extends AbstractPromptOp implements IReversibleOp {

    private static final Logger _logger = LogManager.getLogger(PromptOrderTypeOp.class);

    @Inject
    private OrderHelper _orderHelper;

    @Inject
    private OrderMgr _orderMgr;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_TYPE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // An order that already carries active lines is left as current; only one whose lines are
        // all voided, or that has none, is removed.
        if (_orderMgr.getCurrentOrder() != null
                && _orderHelper.getNonVoidedLines(_orderMgr.getCurrentOrder()).isEmpty()) {
            _orderMgr.removeCurrentOrder(_orderMgr.getCurrentOrder());
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction)argEvent;
            if (OrderType.STANDARD_DELIVERY.matches(action.getActionKey().toString())
                    || OrderType.STANDARD_PICKUP.matches(action.getActionKey().toString())
                    || OrderType.DELAYED_PICKUP.matches(action.getActionKey().toString())) {
                // Reached only after one of the three matches above succeeded on the same key
                // string, so forName receives a recognized type name.
                OrderType selectedType = OrderType.forName(action.getActionKey().toString());
                IRetailTransaction trans = (IRetailTransaction)_transactionScope.getTransaction(
                        TransactionType.RETAIL_SALE);
                IOrder newOrder = _orderHelper.createOrder(selectedType, trans.getCustomerParty(),
                        Integer.toString(_stationState.getRetailLocationId()));
                _orderMgr.setCurrentOrder(newOrder);
                return HELPER.completeResponse();
            }
        }
        _logger.warn("Expected to receive a recognized data action and an unknown one was received ["
                + argEvent + "].  This operation is being restarted.");
        // Clearing the op state before calling handleOpExec makes the operation start over and
        // show the prompt again.
        setOpState(null);
        return handleOpExec(argEvent);
    }
}
