package dtv.pos.register.specorder.item;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.CreateSaleLineItemOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

//------------------------------------------------------------------------------
/**
 * Hookup for CreateSaleLineItemOp for the purpose of overriding the created
 * line item type. It returns type SPECIAL_ORDER unless the order is delivered
 * to the customer, in which case it returns type SALE.
 */
public class CreateSpecOrderLineItemOp extends CreateSaleLineItemOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent anEvent) {
        // The superclass runs first so that CURRENT_SALE_LINE holds the line it just created; the
        // flags below are applied to that line.
        IOpResponse response = super.handleOpExec(anEvent);
        
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(
            ValueKeys.CURRENT_SALE_LINE);
        
        // Deals are not applied at setup unless configured to be.
        if (!ConfigurationMgr.isSpecOrderApplyDealAtSetup()) {
        	// Unless the setting is on, this line is excluded from deals while the order is set
        	// up.
        	lineItem.setDisallowDealFlag(true);
        }
        
        // Minimal special order
        if (_sysConfig.isMinimalSpecOrderMode()) {
            // This is the same marker that CreateMinSpecialOrderLineItemOp always sets.
            lineItem.setBooleanProperty("MINIMAL_SPECIAL_ORDER", true);
        }
        
        return response;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected SaleItemType getSaleItemType() {
        // A sale is "final" when the order is not delivered to the customer. That case yields
        // SPECIAL_ORDER; delivery yields SALE.
        if (isSaleFinal()) {
            return SaleItemType.SPECIAL_ORDER;
        } else {
            return SaleItemType.SALE;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isSaleFinal() {
        return !_specOrderHelper.isDeliveryToCustomer();
    }
}
