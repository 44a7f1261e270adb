package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;

/**
 * Responsible for determining if the IpCashDrawerTill scan prompt should be displayed during an
 * attach till operation.
 *
 *
 */
public class IpCashDrawerAttachTillScanOp extends IpCashDrawerTillScanOp {
    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // The prompt applies only when the scope flag for IP cash drawer use is set.
        Boolean useIpCashdrawer = (Boolean) getScopedValue(ValueKeys.USE_IP_CASHDRAWER);
        return (useIpCashdrawer);
    }

}
