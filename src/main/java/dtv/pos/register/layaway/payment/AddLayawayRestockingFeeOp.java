/*
 * Supplies layaway settings to the shared customer account restocking fee op. These are the
 * restocking fee item type, the ADD_LAYAWAY_FEE chain, and the fixed amount, percentage and fee
 * type read from system configuration.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractAddCustAccountRestockingFeeOp;
import dtv.pos.register.type.NonPhysicalItemType;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Op to prompt for and add a layaway restocking fee.
 *
 */
public class AddLayawayRestockingFeeOp extends AbstractAddCustAccountRestockingFeeOp {

    @Inject 
    private SysConfigAccessor _sysConfig;

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        return NonPhysicalItemType.LAYAWAY_RESTOCKING_FEE;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        // This is the same chain key the delinquency fee op returns after building its fee line.
        return OpChainKey.valueOf("ADD_LAYAWAY_FEE");
    }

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
