package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

public class GetSelectedOrderLineFromTouchOp extends ValidationWithoutPromptOp {
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // the elements selected in the current list
        List<Object> someObjects = ((IModeController)this._modeProvider.get()).getStationModel().getCurrentListModel().getSelectedElements();

        Object resultData;
        // Only the first selected element is used. With nothing selected, no scoped value is set.
        if (someObjects!= null && !someObjects.isEmpty()) {
            resultData = someObjects.get(0);
        } else {
            resultData = null;
        }

        // check whether the selected model retrieved is order line detail or order fee
        if (resultData instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail) resultData;
            // put the current order line details into context and retrieve the sale line
            this.setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL,orderLine);
            // The shadowed sale item must be non-null, since its item is read on the next line.
            this.setScopedValue(ValueKeys.CURRENT_SALE_LINE,orderLine.getShadowedSaleItem());
            this.setScopedValue(ValueKeys.CURRENT_ITEM, orderLine.getShadowedSaleItem().getItem());
        } else if (resultData instanceof IOrderFee) {
            IOrderFee orderFee = (IOrderFee) resultData;
            // put the current order fee into context and retrieve the sale line/item
            this.setScopedValue(ValueKeys.CURRENT_ORDER_FEE,orderFee);
            this.setScopedValue(ValueKeys.CURRENT_SALE_LINE,orderFee.getShadowedSaleItem());
            this.setScopedValue(ValueKeys.CURRENT_ITEM, orderFee.getShadowedSaleItem().getItem());
        }

        // Validation continues through the parent whether or not a usable element was selected.
        return super.handleInitialState(argEvent);
    }
}
