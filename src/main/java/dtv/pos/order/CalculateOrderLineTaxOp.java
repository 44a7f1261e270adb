/*
 * Supplies the tax group and tax location for the sale item tax calculation from one order line
 * detail: the one in scope under CURRENT_ORDER_LINE_DETAIL, or else the last non-void detail of
 * the current order. The tax group uses the state and country of that detail's fulfillment
 * address. The tax location comes from the postal code for delivery lines, or from the fulfillment
 * location id for other methods. When no location is found that way, the station's own retail
 * location is used.
 */
package dtv.pos.order;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ValueKeys;
import dtv.pos.register.tax.AbstractCalculateTaxOp;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FulfillmentMethod;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of {@link dtv.pos.register.tax.AbstractCalculateTaxOp} that determines the tax group and tax
 * location from the fulfillment of the current order line detail.
 */
public class CalculateOrderLineTaxOp extends AbstractCalculateTaxOp {
    private static final Logger logger_ = LogManager.getLogger(CalculateOrderLineTaxOp.class);

    @Inject private OrderMgr _orderMgr;

    @Override
    protected String getCurrentSaleItemTaxGroup(IItem argItem, IParty argParty) {
        // With no order line detail, state and country are passed as null alongside the station's
        // retail location id.
        IOrderLineDetail currentOrderLine = getCurrentOrderLine();
        String destinationState = null;
        String destinationCountry = null;

        if (currentOrderLine != null) {
            IFulfillmentModifier fulfillment = currentOrderLine.getFulfillmentModifier();
            destinationState = fulfillment.getAddress().getState();
            destinationCountry = fulfillment.getAddress().getCountry();
        }
        return _taxHelper.getCurrentSaleItemTaxGroup(argItem, argParty, _stationState.getRetailLocationId(),
                destinationState, destinationCountry);
    }

    @Override
    protected TaxLocation getTaxLocation() {
        IOrderLineDetail currentOrderLine = getCurrentOrderLine();
        TaxLocation taxLocation = null;

        if (currentOrderLine != null) {
            IFulfillmentModifier fulfillment = currentOrderLine.getFulfillmentModifier();
            // Delivery lines are taxed by their destination: the first postal code mapping wins,
            // and no mappings leave the location null for the fallback below.
            if (FulfillmentMethod.DELIVERY.matches(currentOrderLine.getFulfillmentType())) {
                List<PostalCodeMapping> mappings = _taxHelper.getTaxLocationByPostalCode(fulfillment.getAddress().getPostalCode());

                if (mappings != null && !mappings.isEmpty()) {
                    taxLocation = mappings.get(0).getPostalTaxLocation();
                }
            } else {
                // For other fulfillment methods the location id must parse as a number; for
                // example an id of 101 looks up retail location 101, while a non-numeric id logs a
                // warning and falls through to the station's location.
                Long storeNumber = NumberUtils.parseLong(fulfillment.getLocationId());
                if (storeNumber != null) {
                    try {
                        taxLocation = _taxHelper.getTaxLocationByRetailLocation(storeNumber);
                    } catch (ObjectNotFoundException ex) {
                        logger_.warn("No tax location found for retail location ID " + storeNumber.toString());
                    }
                } else {
                    logger_.warn("Cannot parse the fulfillment retail location ID '"
                            + fulfillment.getLocationId() + "' as a valid numeric retail location ID. "
                            + "The tax location of the current retail location will be used.");
                }
            }
        }

        // Reached also when a lookup above failed; if the station's location has no tax location
        // either, a warning is logged and null is returned.
        if (taxLocation == null) {
            try {
                taxLocation = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
            } catch (ObjectNotFoundException ex) {
                logger_.warn("No tax location found for retail location ID " + _stationState.getRetailLocationId());
            }
        }
        return taxLocation;
    }

    /**
     * The scoped detail takes precedence even if it is voided; otherwise the nested loops
     * overwrite on each non-void detail, so the last one in line and detail order is kept, and
     * null results when every detail is void or there are none.
     */
    private IOrderLineDetail getCurrentOrderLine() {
        IOrderLineDetail currentOrderLine = null;
        IOrderLineDetail selectedOrderLine = (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);

        if (selectedOrderLine != null) {
            currentOrderLine = selectedOrderLine;
        } else {
            IOrder currentOrder = _orderMgr.getCurrentOrder();
            // Take the latest non-void order line detail of the current order.
            for (IOrderLine orderLine : currentOrder.getOrderLines()) {
                for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                    if (!orderLineDetail.getVoid()) {
                        currentOrderLine = orderLineDetail;
                    }
                }
            }
        }
        return currentOrderLine;
    }
}
