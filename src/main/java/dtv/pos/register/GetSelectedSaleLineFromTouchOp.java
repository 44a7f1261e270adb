package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;
import dtv.xst.dao.xom.IShadowsSaleItem;

import java.util.List;

/**
 * Examines the selected element from the
 * {@link dtv.pos.iframework.ui.model.IStationModel#getCurrentListModel() current list model} to
 * identify the transaction line item underlying the selected element. The result of the
 * operation is that scoped values {@link ValueKeys#CURRENT_SALE_LINE} and
 * {@link ValueKeys#CURRENT_ITEM} are written with the underlying sale line and item if the selected
 * element is a transaction line item or sub-element of a line item. If the selected element is not
 * a transaction line item, the scoped values are left unchanged.
 * <p>
 * This operation can/should be used in lieu of {@link GetSelectedSaleLineOp} or
 * {@link GetSelectedItemOp} when you want to read the sale line or item from the current list
 * model but do not want to prompt for the item choice. This will most commonly occur in situations
 * where you have already configured an operation to prompt for an item and want to have the sale
 * line and item values set via a separate operation.
 * <p>
 * This operation will not report a failure if the selected value is not a sale line.
 * 
 */
public class GetSelectedSaleLineFromTouchOp extends ValidationWithoutPromptOp {

    /** {@inheritDoc} */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        Object resultData;
        // Only the first selected element is examined. A null or empty selection leaves resultData
        // null, so nothing is written.
        List<Object> someObjects = ((IModeController) _modeProvider.get()).getStationModel()
                .getCurrentListModel().getSelectedElements();
        if (someObjects == null || someObjects.isEmpty()) {
            resultData = null;
        } else {
            resultData = someObjects.get(0);
        }
        ISaleReturnLineItem saleLine = null;
        // The checks run in order and a later match overwrites an earlier one. An element that is
        // itself a sale line always wins.
        if (resultData instanceof ISaleReturnLineItemChild) {
            ISaleReturnLineItemChild saleLineChild = (ISaleReturnLineItemChild) resultData;
            saleLine = saleLineChild.getParentLine();
        }
        if (resultData instanceof IShadowsSaleItem) {
            IShadowsSaleItem orderLine = (IShadowsSaleItem) resultData;
            saleLine = orderLine.getShadowedSaleItem();
        }
        if (resultData instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem) resultData;
        }
        // When no sale line is found, both scoped values keep whatever they held before.
        if (saleLine != null) {
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
            setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
        }
        // Always continues through the parent. An unmatched selection is not reported as a
        // failure.
        return super.handleInitialState(argEvent);
    }
}
