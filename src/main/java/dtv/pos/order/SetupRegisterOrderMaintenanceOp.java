package dtv.pos.order;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * This is the setup operation which ensures the order list in the model holds
 * the order being maintained.
 */
public class SetupRegisterOrderMaintenanceOp extends Operation {

	@Inject
	private OrderMgr _orderMgr;

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
		OrderListEditModel listModel = (OrderListEditModel) stationModel.getModel(ModelKeys.ORDER_LIST_MODEL);

		IOrder currentOrder = null;
		if (_orderMgr.getCurrentOrder() != null) {
			// Use the current order when there is one
			currentOrder = _orderMgr.getCurrentOrder();
		} else {
			// Otherwise fall back on the selected order
			currentOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
		}
		// The model and OrderMgr are given the same order, so later operations see one order
		// whichever source it came from.
		listModel.setModeledOrder(currentOrder);
		_orderMgr.setCurrentOrder(currentOrder);

		return HELPER.completeResponse();
	}

}
