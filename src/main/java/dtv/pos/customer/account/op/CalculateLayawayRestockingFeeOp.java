/*
 * Feeds the layaway restocking fee settings (fixed amount, percentage and fee type) into the
 * shared restocking fee calculation, reading each value from the system configuration on every
 * call.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.SysConfigAccessor;

import java.math.BigDecimal;

import javax.inject.Inject;

public class CalculateLayawayRestockingFeeOp extends AbstractCalculateRestockingFeeOp {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected BigDecimal getRestockingFeeFixedAmount() {
        return _sysConfig.getLayawayRestockingFeeFixedAmount();
    }

    @Override
    protected BigDecimal getRestockingFeePercentage() {
        return _sysConfig.getLayawayRestockingFeePercentage();
    }

    @Override
    protected String getRestockingFeeType() {
        return _sysConfig.getLayawayRestockingFeeType();
    }
}
