/*
 * Prompts for the type of the current order and stores the chosen type on it; reversing the op
 * undoes the order setup.
 */
package dtv.pos.order;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.xom.impl.order.OrderType;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptChangeOrderTypeOp extends AbstractPromptOp implements IReversibleOp {

    // Logger for the class
    private static final Logger _logger = LogManager.getLogger(PromptChangeOrderTypeOp.class);

    /**
     * Helper for order related operations.
     */
    @Inject private OrderHelper _orderHelper;
    @Inject private OrderMgr _orderMgr;


    @Override
    public String getDefaultPromptKey() {
        return "ORDER_TYPE";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The current order is dropped only when it has no non-voided lines; after that, every
        // sale line item of the transaction is voided.
        if (_orderMgr.getCurrentOrder() != null && _orderHelper.getNonVoidedLines(_orderMgr.getCurrentOrder()).isEmpty()) {
            _orderMgr.removeCurrentOrder(_orderMgr.getCurrentOrder());
        }

        /*
         * Void the sale line items of the transaction
         */
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> lineItems = trans.getSaleLineItems();
        lineItems.stream().forEach(l -> l.setVoid(true));

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction)argEvent;
            // Only STANDARD_DELIVERY, STANDARD_PICKUP and DELAYED_PICKUP are accepted, and the
            // matching type's name is set on the current order.
            if (OrderType.STANDARD_DELIVERY.matches(action.getActionKey().toString())
                    || OrderType.STANDARD_PICKUP.matches(action.getActionKey().toString())
                    || OrderType.DELAYED_PICKUP.matches(action.getActionKey().toString())) {
                OrderType selectedType = OrderType.forName(action.getActionKey().toString());
                _orderMgr.getCurrentOrder().setOrderType(selectedType.getName());
                return HELPER.completeResponse();
            }
        }
        _logger.warn("Expected to receive a recognized data action and an unknown one was received ["
                + argEvent + "].  This operation is being restarted.");
        // Any other event is logged, the op state is reset, and the op runs again from
        // handleOpExec.
        setOpState(null);
        return handleOpExec(argEvent);
    }

}
