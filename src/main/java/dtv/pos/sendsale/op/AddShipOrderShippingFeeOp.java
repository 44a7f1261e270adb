/*
 * Supplies send sale settings to the inherited shipping fee logic: the non-physical item type and
 * sale item type of the fee line, plus the chain keys for adding a new fee or updating an existing
 * one. Whether it runs depends on system configuration and on the current item.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractAddShippingFeeOp;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Add a shipping fee for a send sale order.
 * 
 */
public class AddShipOrderShippingFeeOp extends AbstractAddShippingFeeOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     * 
     * @return NonPhysicalItemType.SENDSALE_SHIPPING_FEE
     */
    @Override
    public NonPhysicalItemType getNonPhysicalItemType() {
        return NonPhysicalItemType.SENDSALE_SHIPPING_FEE;
    }

    /**
     * {@inheritDoc}
     * 
     * @return SaleItemType.SEND_SALE
     */
    @Override
    public SaleItemType getShippingFeeItemType() {
        return SaleItemType.SEND_SALE;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Runs only when the current item is not already a shipping fee and automatic shipping fee
        // generation is enabled in system configuration.
        return !isCurrentItemShippingFee() && _sysConfig.isAutoGenerateShippingFee();
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getAddShippingFeeChainKey() {
        return OpChainKey.valueOf("ADD_SHIPPING_FEE_ITEM");
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getUpdateShippingFeeChainKey() {
        return OpChainKey.valueOf("UPDATE_SHIPPING_FEE");
    }
}
