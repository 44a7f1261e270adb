/*
 * Loads the selected order's shipping inventory document by the same key used elsewhere
 * (organization, station location, SHIPPING type, order id), adds a shipment to it and has the
 * inventory helper produce that shipment. Shipment details come from the first selected order line
 * only: its fulfillment destination, ship method, tracking number and address, with the customer's
 * phone as fallback. When no lines are selected, no shipment is added, but the document is still
 * stored under CURRENT_INV_DOC and the fixed ORDER_SHIP_ORDER chain still runs. A missing document
 * is logged and turned into an error response.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation responsible for staging order items for shipment. If there are items selected for shipment, it will
 * build the shipment information section of the inventory document.
 */
public class HandleShipOrderOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(HandleShipOrderOp.class);

    /**
     * Injected helper that both creates the shipment on the document and produces it.
     */
    @Inject private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        IOrder currentOrder = (IOrder)getScopedValue(ValueKeys.SELECTED_ORDER);
        // Must be present in scope, since isEmpty is called on it without a null check.
        @SuppressWarnings("unchecked")
        List<IOrderLineDetail> orderLines = (List<IOrderLineDetail>)getScopedValue(
                ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        InventoryDocumentId docId = null;
        try {
            docId = new InventoryDocumentId();
            docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            docId.setRetailLocationId(_stationState.getRetailLocationId());
            docId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getName());
            docId.setDocumentId(currentOrder.getOrderId());

            IInventoryDocument document = null;

            document = (IInventoryDocument)DataFactory.getObjectById(docId);
            // Called before the shipment is added, so the following changes are made after it.
            document.startTemp();

            // create and produce shipment
            if (!orderLines.isEmpty()) {
                // Only element 0 is read; lines after the first contribute nothing to the shipment
                // fields.
                IShipment shipment = addShipment(currentOrder, orderLines.get(0), document);
                // The transaction date provider is handed on so the helper can date the produced
                // shipment.
                shipment = _invHelper.produceShipment(_transDateProvider, shipment, document);
            }

            setScopedValue(ValueKeys.CURRENT_INV_DOC, document);
            // Unlike the gather operation, the chain to run here is fixed rather than configured.
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ORDER_SHIP_ORDER"));
        }
        catch (ObjectNotFoundException ex) {
            _logger.error("A shipping document for order [" + currentOrder.getOrderId()
                    + "] could not be found. Ashipping document must exist to ship an order!");
            response = HELPER.getErrorResponse(_formattables.getSimpleFormattable("_orderShippingDocumentMissing"));
        }
        return response;
    }


    /**
     * Adds shipment information to the inventory document for the given order and details
     * @param argOrder
     *            the order being shipped
     * @param argOrderLine
     *            the order line detail being shipped
     * @param argDoc
     *            the order's shipping document
     * @return the shipment object with the information from the order and the data capture information
     */
    protected IShipment addShipment(IOrder argOrder, IOrderLineDetail argOrderLine, IInventoryDocument argDoc) {
        // The helper creates the shipment already attached to argDoc; the code below only fills in
        // its fields.
        IShipment shipment = _invHelper.addShipment(argDoc);

        IFulfillmentModifier fulfillment = argOrderLine.getFulfillmentModifier();
        // A numeric location id marks a store destination: "105" gives retail location 105 and
        // type RETAIL_LOCATION, while "WH-A" throws NumberFormatException and leaves both fields
        // unset.
        if (!StringUtils.isEmpty(fulfillment.getLocationId())) {
            try {
                long rtlLocId = Long.parseLong(fulfillment.getLocationId());
                shipment.setDestinationRetailLocationId(rtlLocId);
                shipment.setDestinationType("RETAIL_LOCATION");
            }
            catch (NumberFormatException ex) {
                // do nothing - location id is not numeric
            }
        }
        // nonNull keeps nulls out of the name: "Main" and null give "Main ", and two nulls give a
        // single space.
        shipment.setDestinationName(StringUtils.nonNull(fulfillment.getLocationName1()) + " "
                + StringUtils.nonNull(fulfillment.getLocationName2()));
        // Carrier and method are set only when a ship method was chosen; otherwise they keep
        // whatever the helper gave them.
        if (argOrderLine.getSelectedShipMethodObject() != null) {
            shipment.setShippingCarrier(argOrderLine.getSelectedShipMethodObject().getShipperId());
            shipment.setShippingMethod(argOrderLine.getSelectedShipMethodObject().getShipperMethodId());
        }
        shipment.setTrackingNumber(argOrderLine.getTrackingNumber());
        // A new address object is filled field by field from the fulfillment address.
        IShipmentAddress address = DataFactory.createObject(IShipmentAddress.class);
        address.setAddress1(fulfillment.getAddress().getAddress1());
        address.setAddress2(fulfillment.getAddress().getAddress2());
        address.setCity(fulfillment.getAddress().getCity());
        address.setState(fulfillment.getAddress().getState());
        address.setPostalCode(fulfillment.getAddress().getPostalCode());
        address.setCountry(fulfillment.getAddress().getCountry());
        address.setApartment(fulfillment.getAddress().getApartment());
        // An empty fulfillment phone falls back to the order customer's first telephone.
        if (!StringUtils.isEmpty(fulfillment.getTelephone1())) {
            address.setTelephone1(fulfillment.getTelephone1());
        }
        else {
            address.setTelephone1(argOrder.getCustomer().getTelephone1());
        }
        shipment.setAddress(address);

        return shipment;
    }
}
