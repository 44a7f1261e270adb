/*
 * Re-taxes the delivery lines of the current order from the delivery address rather than the
 * store. For each non-void order line detail whose fulfillment type is DELIVERY, the shadowed sale
 * item's tax modifiers are voided. The item's tax group is then resolved from the item, the retail
 * sale's customer and the station's retail location. Finally, new tax modifiers are built from
 * that group's rules at the location chosen by getTaxLocation.
 */
package dtv.pos.order;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FulfillmentMethod;

import java.util.List;

import javax.inject.Inject;

/**
 * ChangeDeliveryTaxOp is responsible for applying the fulfillment taxes for the
 * delivery item(s).
 */
public class ChangeDeliveryTaxOp extends Operation {
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private ITaxHelper _taxHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        
        //get the order lines.
        for (IOrderLine orderLine : currentOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                // Voided details and details with any other fulfillment type are left untouched,
                // so their existing tax modifiers stay in force.
                if (!orderLineDetail.getVoid()
                    && FulfillmentMethod.DELIVERY.matches(orderLineDetail.getFulfillmentType())) {
                    ISaleReturnLineItem shadowedItem = orderLineDetail.getShadowedSaleItem();

                    // void the existing tax modifiers
                    for (ISaleTaxModifier modifier : shadowedItem.getTaxModifiers()) {
                        // Old modifiers are marked void rather than removed, so the item keeps
                        // them alongside the new ones created below.
                        modifier.setVoid(true);
                    }
                    
                    //get the tax group for the customer
                    IRetailTransaction trans =
                        (IRetailTransaction)_transactionScope.getTransaction(TransactionType.RETAIL_SALE);
                    IParty customer = trans.getCustomerParty();
                    String taxGroupId = _taxHelper.getCurrentSaleItemTaxGroup(shadowedItem.getItem(), customer,
                        _stationState.getRetailLocationId());
                    // The rules depend on both the tax group and the delivery tax location, so the
                    // same item can be taxed differently per delivery address.
                    List<TaxGroupRule> rules = _taxHelper.getGroupRules(taxGroupId, getTaxLocation(orderLineDetail));
                    
                    //apply the taxes of the delivery location
                    _taxHelper.createSaleTaxModifiers(shadowedItem, rules); 
                }
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * Determines the tax location for the given order line fulfillment.
     * 
     * @param argOrderLine The order line detail
     * @return The tax location for the sale item
     */
    protected TaxLocation getTaxLocation(IOrderLineDetail argOrderLine) {
        // Expects the detail to carry a fulfillment modifier with an address, since its postal
        // code is read with no null check.
        IFulfillmentModifier fulfillment = argOrderLine.getFulfillmentModifier();

        List<PostalCodeMapping> mappings = _taxHelper.getTaxLocationByPostalCode(fulfillment.getAddress()
            .getPostalCode());

        TaxLocation taxLocation = null;
        // When several postal code mappings exist, only the first is used.
        if (mappings != null && !mappings.isEmpty()) {
            taxLocation = mappings.get(0).getPostalTaxLocation();
        }
        // This covers both no mapping for the postal code and a first mapping with no tax
        // location; either way the station's retail location is used.
        if (taxLocation == null) {
            taxLocation = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        }
        return taxLocation;
    }
}
