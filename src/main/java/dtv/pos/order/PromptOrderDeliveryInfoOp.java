package dtv.pos.order;

import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

/**
 * Asks where a delivery order goes (the recipient's name, telephone, e-mail and address) and keeps it as the order
 * manager's delivery info, which the order lines' fulfillment, the item location search and the shipping fee read.
 */
public class PromptOrderDeliveryInfoOp extends AbstractChangeCountryOp<DeliveryInfoModel> {

    @Inject
    private OrderMgr _orderMgr;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        return currentOrder != null && OrderType.forName(currentOrder.getOrderType()).isForDelivery();
    }

    /** {@inheritDoc} */
    @Override
    protected DeliveryInfoModel createModel() {
        DeliveryInfoModel model = new DeliveryInfoModel(_orderMgr.getDeliveryInfo());
        setSelectedCountry(model.getCountry());
        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected String getBaseFormKey() {
        return "ORDER_DELIVERY_INFO";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IOpResponse response = super.handleFormResponse(argEvent);
        _orderMgr.setDeliveryInfo(getModel().getDeliveryInfo());
        return response;
    }
}
