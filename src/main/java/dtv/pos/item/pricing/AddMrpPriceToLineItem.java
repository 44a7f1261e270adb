/*
 * Copies an MRP price and reason code held in scoped values onto the current sale line as line
 * properties. The step applies only when MRP is enabled in configuration and the current item is
 * neither flagged for exclusion nor a non-physical item. Reversing it clears the scoped MRP value
 * but does not remove properties already written on the line.
 */
package dtv.pos.item.pricing;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

public class AddMrpPriceToLineItem extends Operation implements IReversibleOp {

    private static final String MRP = "MRP";
    private static final String EXCLUDE_FROM_MRP = "EXCLUDE_FROM_MRP";
    private static final String MRP_REASON_CODE = "MRP_CHANGE_REASON_CODE";

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        BigDecimal mrpPrice = getScopedValue(ValueKeys.MRP);
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IReasonCode selectedReason = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        // Each value is written only when present, so a missing price or reason leaves that line
        // property as it was.
        if (mrpPrice != null) {
            lineItem.setDecimalProperty(MRP, mrpPrice);
        }
        if (selectedReason != null) {
            lineItem.setStringProperty(MRP_REASON_CODE, selectedReason.getReasonCode());
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // Once MRP is enabled, the current item is dereferenced without a null check, so it must
        // be in scope when this is evaluated.
        return ConfigurationMgr.isMRPEnabled() && !item.getBooleanProperty(EXCLUDE_FROM_MRP)
                && !(item instanceof INonPhysicalItem);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.MRP);
        return HELPER.completeResponse();
    }
}
