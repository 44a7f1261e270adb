/*
 * Prompts for a new quantity of an order item and keeps the entry under ENTERED_ITEM_QUANTITY.
 * When the isOrderItemLocatedOnQuantityChange setting is on and the parent line of the current
 * order line detail has no locate item data, the op hands control to the
 * ORDER_CHANGE_ITEM_QUANTITY_LOCATE_ITEM chain instead of the normal prompt handling.
 */
package dtv.pos.order;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractPromptItemAttributeOp;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptItemQuantityChangeOp extends AbstractPromptItemAttributeOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_ITEM_QUANTITY";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal quantity = getBigDecimal(argEvent);
        // Stored before the branch, so the entered quantity is available on both paths, including
        // the stacked locate chain.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, quantity);

        IOrderLineDetail orderLine = (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        // Because of the &&, the scoped detail and its parent line are only read when the setting
        // is on.
        if (_sysConfig.isOrderItemLocatedOnQuantityChange()
                && orderLine.getParentOrderLine().getLocateItemData() == null) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ORDER_CHANGE_ITEM_QUANTITY_LOCATE_ITEM"));
        } else {
            return super.handlePromptEvent(argEvent);
        }
    }
}
