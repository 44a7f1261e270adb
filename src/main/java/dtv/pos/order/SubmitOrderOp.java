/*
 * Sends the current order to the order service and stores the returned order, marked open, back as
 * the current order. It runs only when the current order's status matches NEW and at least one of
 * its detail lines is not voided. Before submitting, the order is added to TransactionHelper as a
 * persistable. The submission carries an id built from the transaction id and the system code,
 * along with the operator id. A critical failure in the response leads to a prompt that names the
 * help desk; service errors are only logged, and the operation still completes.
 */
package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.ResourceType;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.order.IOrderSubmitResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Submits the current new order and, unless the submit reports a critical
 * failure, renumbers its detail lines and their order modifiers.
 */
public class SubmitOrderOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(SubmitOrderOp.class);

    @Inject
    private OrderHelper _orderHelper;
    @Inject
    private OrderMgr _orderMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The default response, replaced only by the critical-failure prompt.
        IOpResponse response = HELPER.completeResponse();
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        TransactionHelper.addPersistable(currentOrder);

        IPosTransaction trans = _transactionScope.getTransaction();
        // For example, a transaction id "T1" with the system property unset gives "T1::XSTORE".
        String orderTransId = trans.getObjectIdAsString() + "::" + getXstoreSystemCode();

        try {
            IOrderSubmitResponse submitResponse = _orderHelper.submitOrder(currentOrder, orderTransId,
                    Long.toString(_stationState.getSystemUser().getOperatorId()));
            // Everything after this line works on the order the service returned, not on the one
            // that was sent.
            currentOrder = submitResponse.getOrder();

            /** Update order status to open after submit call. */
            currentOrder.setStatusCode(OrderStatus.OPEN.getName());
            _orderMgr.setCurrentOrder(currentOrder);

            if (submitResponse.containsCriticalFailure()) {
                // The prompt argument is resolved from the phone resource bundle.
                IFormattable promptArg = _formattables.getSimpleFormattable("_generalHelpDesk");
                ((IResourceFormattable) promptArg).setResourceBundleName(ResourceType.PHONE.getPropertyKey());
                response = HELPER.getCompletePromptResponse("ORDER_CRITICAL_ERROR", promptArg);
            } else {
                // Stays true only if every non-void detail already has an external order id, in
                // which case the existing detail numbers are kept.
                boolean noOrderId = true;

                for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                    for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                        if (!orderLineDetail.getVoid() && orderLineDetail.getExternalOrderId() == null) {
                            noOrderId = false;
                        }
                    }
                }
                if (!noOrderId) {
                    //Some non-void lines have no external order id, so number the non-void lines in sequence.
                    int count = 1;
                    for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                        for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                            if (!orderLineDetail.getVoid()) {
                                // For example, details A, voided B and C become A=1 and C=2,
                                // counting continues across order lines, and voided details keep
                                // their old numbers.
                                orderLineDetail.setDetailLineNumber(count);
                                count += 1;
                            }
                        }
                    }
                }

                //Copy each non-void line's detail number onto its order modifier.
                for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                    for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                        // Details without a shadowed sale item or without an order modifier on it
                        // are skipped.
                        if (!orderLineDetail.getVoid() && orderLineDetail.getShadowedSaleItem() != null
                                && orderLineDetail.getShadowedSaleItem().getOrderModifier() != null) {
                            orderLineDetail.getShadowedSaleItem().getOrderModifier()
                                .setDetailLineNumber(orderLineDetail.getDetailLineNumber());
                        }
                    }
                }
            }
        } catch (NotSupportedInTrainingModeException ex) {
            _logger.info(ex.getMessage());
        } catch (ServiceException ex) {
            // When submitOrder throws, OrderMgr keeps the order it held before the call, and the
            // complete response is still returned.
            _logger.error("An exception was caught submitting order [" + currentOrder.getOrderId() + "]", ex);
        }

        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        boolean applicable = false;
        if (currentOrder != null && OrderLineStatus.NEW.matches(currentOrder.getStatusCode())) {
            boolean hasNonVoidedItem = currentOrder.getOrderLines().stream()
                    .anyMatch(line -> line.getOrderLineDetails().stream().anyMatch(dtl -> !dtl.getVoid()));

            if (hasNonVoidedItem) {
                applicable = true;
            }
        }

        return (applicable);
    }

    protected String getXstoreSystemCode() {
        // The value becomes the suffix of the submit id built in handleOpExec.
        return (System.getProperty("dtv.locate.XstoreSystemCode", "XSTORE"));
    }
}
