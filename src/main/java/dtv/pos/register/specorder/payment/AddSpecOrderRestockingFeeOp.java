/*
 * Specializes the customer-account restocking-fee operation for special orders. It supplies the
 * special-order fee item type and the chain to run. The fee type, fixed amount and percentage are
 * read from system configuration, so the inherited logic decides which of them applies.
 */
package dtv.pos.register.specorder.payment;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractAddCustAccountRestockingFeeOp;
import dtv.pos.register.type.NonPhysicalItemType;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class AddSpecOrderRestockingFeeOp extends AbstractAddCustAccountRestockingFeeOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        return NonPhysicalItemType.SP_ORDER_RESTOCKING_FEE;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_SP_ORDER_FEE");
    }

    /**
     * The value is read again from configuration on each call and not cached, so it reflects the
     * current setting.
     */
    @Override
    protected BigDecimal getRestockingFeeFixedAmount() {
        return _sysConfig.getSpecOrderRestockingFeeFixedAmount();
    }

    @Override
    protected BigDecimal getRestockingFeePercentage() {
        return _sysConfig.getSpecOrderRestockingFeePercentage();
    }

    @Override
    protected String getRestockingFeeType() {
        return _sysConfig.getSpecOrderRestockingFeeType();
    }
}
