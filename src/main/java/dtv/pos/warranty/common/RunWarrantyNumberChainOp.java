package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunStackChainOp;
import dtv.util.StringUtils;

/**
 * Operation runs a configured chain when a warranty number has been entered.
 */
public class RunWarrantyNumberChainOp extends AbstractRunStackChainOp {

    /**
     * This operation is only performed if the entered warranty number is not empty.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        // A null or empty number stops the chain. The base-class condition must also hold.
        return !StringUtils.isEmpty(warrantyNbr) && super.isOperationApplicable();
    }
}
