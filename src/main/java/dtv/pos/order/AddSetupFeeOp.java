/*
 * Records a setup fee on the current order and marks the current scoped order line detail with a
 * setup fee modifier. The first run for an order also creates the order-level fee and a
 * zero-modified sale line that shadows it. That line is added to the transaction and its taxes are
 * computed through the injected order line tax op, which takes its tax group and location from the
 * same scoped order line detail. Later runs for the same order add only the line-level modifier,
 * and the op is skipped when the configured setup fee value is zero.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.xom.impl.order.FeeType;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Op adds an order setup fee to the order, if not yet present, and to the current order line.
 * The order line must already exist.
 */
public class AddSetupFeeOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(AddSetupFeeOp.class);

    @Inject private OrderHelper _orderHelper;
    @Inject private OrderMgr _orderMgr;
    /**
     * Run directly from addTaxes rather than through the op chain, so the scoped values it reads
     * must already be in place when it is called.
     */
    @Inject private CalculateOrderLineTaxOp _taxOp;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // Must have been put in scope by an earlier step; it receives the fee modifier at the end
        // whether or not the order-level fee was new.
        IOrderLineDetail orderLine = (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        IOrderFee setupFee = OrderUtils.getSetupFee(currentOrder);

        //If a setup fee has already been specified at the order level, a new shadow sale line item won't be created
        if (setupFee == null) {
            setupFee = (IOrderFee) DataFactory.createObject(IOrderFee.class);
            // The same SETUP type name is used for the order fee here and for the line-level fee
            // modifier below.
            setupFee.setTypeCode(FeeType.SETUP.getName());
            currentOrder.addOrderFee(setupFee);

            INonPhysicalItem[] items = ItemLocator.getLocator().
                    getNonPhysicalItemsForType(NonPhysicalItemType.ORDER_SETUP_FEE);
            IHardwareType automaticEntry = ItemLocator.getLocator().getAutomaticEntryMethod();
            // The first non-physical item configured as an order setup fee becomes the shadow
            // line, entered with the automatic entry method under the ORDER sale item type.
            ISaleReturnLineItem setupFeeLine = ItemLocator.getLocator().getSaleLineItem(items[0], SaleItemType.ORDER, automaticEntry);
            IOrderModifier orderMod = _orderHelper.createOrderModifier(setupFee, currentOrder.getOrderType(), null);
            setupFeeLine.setOrderModifier(orderMod);
            setupFeeLine.setDateProperty("ORDER_DATE", currentOrder.getOrderDate());
            // A zero-amount prompt price change modifier is attached; no unit price is set on the
            // line here.
            IRetailPriceModifier priceModifier = (IRetailPriceModifier) DataFactory.createObject(IRetailPriceModifier.class);
            priceModifier.setPriceChangeAmount(BigDecimal.ZERO);
            priceModifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            setupFeeLine.addRetailPriceModifier(priceModifier);
            // Links fee and sale line both ways: the order modifier points from the line to the
            // fee, and this points from the fee to the line.
            setupFee.setShadowedSaleItem(setupFeeLine);
            IPosTransaction trans = _transactionScope.getTransaction();
            trans.addRetailTransactionLineItem(setupFeeLine);
            // The new line is placed in scope before addTaxes, whose tax op works from scoped
            // state.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, setupFeeLine);
            addTaxes(orderLine, setupFeeLine);
        }

        // Added on every run, so each order line detail processed gets its own SETUP modifier even
        // when the order fee already existed.
        IFeeModifier feeMod = (IFeeModifier) DataFactory.createObject(IFeeModifier.class);
        feeMod.setTypeCode(FeeType.SETUP.getName());
        orderLine.addFeeModifier(feeMod);
        return HELPER.completeResponse();
    }

    /**
     * Example: a configured value of 0 or 0.00 makes isZero true and the op inapplicable; any
     * non-zero value, negative included, lets it run.
     */
    @Override
    public boolean isOperationApplicable() {
        // if the fee is configured to zero then the op does not run
        return !NumberUtils.isZero(_sysConfig.getOrderSetupFeeValue());
    }

    /**
     * An error status from the tax op is only logged; the fee line, the order fee and the line
     * modifier are still added and the op still completes.
     */
    protected void addTaxes(IOrderLineDetail argOrderLine, ISaleReturnLineItem argSaleLine) {
        IOpResponse response = _taxOp.handleOpExec(null);

        if (response.getOpStatus().isError()) {
            LOG.error("An error occurred calculating the tax groups for order line [" +
                    argOrderLine + "] shadowing sale line [" + argSaleLine + "]");
        }
    }
}
