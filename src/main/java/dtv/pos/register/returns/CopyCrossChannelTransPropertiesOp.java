/*
 * Copies the original transaction's OMS_XCHRETURN_ORDERCODE string property onto the current
 * return sale line. The op applies only when an original transaction is in scope.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This class is used to copy the "OMS_XCHRETURN_ORDERCODE" property
 * of the original transaction to the current return line item.
 *
 */
public class CopyCrossChannelTransPropertiesOp extends Operation {
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction currOrigTrans =
            (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        // Reads the order code from the original transaction. If it is absent, the sale line is
        // left unchanged.
        String omsXchreturnOrdercode = currOrigTrans.getStringProperty("OMS_XCHRETURN_ORDERCODE");
        if (omsXchreturnOrdercode != null) {
            ((ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE))
                .setStringProperty("OMS_XCHRETURN_ORDERCODE", omsXchreturnOrdercode);
        }
        return HELPER.completeResponse();
    }

    /**
     * Checks if has original transaction.
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction currOrigTrans =
                (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        // Decides applicability solely on whether an original transaction is in scope.
        return currOrigTrans != null;
    }
}
