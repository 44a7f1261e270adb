/*
 * Builds a new order line for the current order from the sale line item held in scope, attaches a
 * detail that keeps that sale item as its shadowed item, and puts the detail back in scope under
 * CURRENT_ORDER_LINE_DETAIL. handleOpExec takes the order from OrderMgr and fills the line's
 * identifiers and sequence. It then calls createItemModifier, createSourceModifier and
 * createFulfillmentModifier in that order. The fulfillment step relies on the source step having
 * run, because when the selected location has stock it copies its location from the detail's
 * source modifier. Address modifiers are built only when some address field is filled, and each
 * one takes a fresh number from the ORDER_ADDRESS sequence.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.address.IAddress;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.itm.IItemImage;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IItemModifier;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.ISourceModifier;
import dtv.xst.daocommon.ILocationModifier;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IOrderLocationResult;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Creates a new order line.
 */
public class CreateOrderLineOp extends Operation {

    /**
     * Supplies the current order and, for standard delivery, the delivery info whose contact and
     * location fields go into the fulfillment modifier.
     */
    @Inject private OrderMgr _orderMgr;
    /**
     * Looks up the store record that becomes the fulfillment location for delayed pickup orders.
     */
    @Inject private ILocationFactory _locationFactory;
    /**
     * Provides the generic shipping location used as the source whenever the selected location has
     * no stock of the item.
     */
    @Inject private OrderHelper _orderHelper;

    protected static boolean isAddressEmpty(IAddress argAddress) {
        return argAddress == null
                || !(!StringUtils.isEmpty(argAddress.getAddress1())
                        || !StringUtils.isEmpty(argAddress.getAddress2())
                        || !StringUtils.isEmpty(argAddress.getAddress3())
                        || !StringUtils.isEmpty(argAddress.getAddress4())
                        || !StringUtils.isEmpty(argAddress.getCity())
                        || !StringUtils.isEmpty(argAddress.getState())
                        || !StringUtils.isEmpty(argAddress.getPostalCode())
                        || !StringUtils.isEmpty(argAddress.getCountry()));
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Retrieve current sale item.
        ISaleReturnLineItem shadowedItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);


        // Retrieve item location data.
        ILocateItemData itemLocationData = (ILocateItemData)getScopedValue(ValueKeys.ORDER_ITEM_LOCATION_DATA);

        // Retrieve current order.
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // Create order line.
        IOrderLine newLine = (IOrderLine)DataFactory.createObject(IOrderLine.class);

        // The order type is parsed from the order's type name. Its fulfillment method gives the
        // fulfillment type written to both the line and its detail, and the type also decides how
        // the fulfillment modifier is sourced.
        OrderType orderType = OrderType.forName(currentOrder.getOrderType());
        newLine.setOrganizationId(ConfigurationMgr.getOrganizationId());
        newLine.setOrderId(currentOrder.getOrderId());
        // The line takes the order's next line sequence here, before its detail copies it below.
        newLine.setSequence(currentOrder.getOrderLines().stream().mapToInt(IOrderLine::getSequence).max().orElse(0) + 1);


        // When the sale item came from a customer list, a string property keyed by the list item's
        // type is set on the sale item. It holds the wish list's registry id when a wish list is
        // in scope, and "true" otherwise. The DELETE_FROM_LIST flag carries the scoped
        // REMOVE_CUST_LIST_ITEMS value.
        CustomerItem custItem = getScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        if (custItem != null) {
            RegistryDataModel wishListRegistry = getScopedValue(ValueKeys.CURRENT_WISH_LIST);
            if (wishListRegistry != null) {
                shadowedItem.setStringProperty(custItem.getItemType().toString(), String.valueOf(wishListRegistry.getRegistryId()));
            }
            else {
                shadowedItem.setStringProperty(custItem.getItemType().toString(), "true");
            }
            shadowedItem.setBooleanProperty("DELETE_FROM_LIST", getScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS));
        }

        newLine.setItemId(shadowedItem.getItemId());
        newLine.setFulfillmentType(orderType.getFulfillmentMethod().getName());


        // Create order line detail. Stash shadowed sale item.
        IOrderLineDetail newLineDetail = (IOrderLineDetail)DataFactory.createObject(IOrderLineDetail.class);
        newLineDetail.setOrganizationId(ConfigurationMgr.getOrganizationId());
        newLineDetail.setOrderId(currentOrder.getOrderId());
        // The detail reuses the line's order id and sequence, so line and detail are keyed alike;
        // the sequence must be set on the line before this copy.
        newLineDetail.setSequence(newLine.getSequence());
        newLineDetail.setItemId(shadowedItem.getItemId());
        newLineDetail.setFulfillmentType(orderType.getFulfillmentMethod().getName());
        newLineDetail.setStatusCode(OrderLineStatus.NEW.getName());
        // The sale line item stays attached to the detail as its shadowed item, so the sale data
        // travels with the order line.
        newLineDetail.setShadowedSaleItem(shadowedItem);

        // Create item modifier. Set in new order line.
        IItemModifier itemMod = createItemModifier(shadowedItem);
        newLine.setItem(itemMod);

        // Add new order line detail to order line.
        newLine.addOrderLineDetail(newLineDetail);

        // The same selected location result feeds both the source and the fulfillment modifiers.
        IOrderLocationResult selectedLocation = getScopedValue(ValueKeys.SELECTED_ITEM_LOCATION_RESULT);

        // Create source modifier. Set in order line detail.
        ISourceModifier sourceMod = createSourceModifier(orderType, newLineDetail, selectedLocation);
        // The source modifier must be on the detail before createFulfillmentModifier runs. When
        // the selected location has stock, that method reads the modifier back from the detail as
        // its location.
        newLineDetail.setSourceModifier(sourceMod);

        // Create fulfillment modifier. Set in order line detail.
        IFulfillmentModifier fulfillmentMod = createFulfillmentModifier(orderType, newLineDetail, selectedLocation);
        newLineDetail.setFulfillmentModifier(fulfillmentMod);

        newLine.setLocateItemData(itemLocationData);

        // Later operations find the new detail, and through it the line's data, under this key.
        setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, newLineDetail);

        return HELPER.completeResponse();
    }

    protected IAddressModifier createAddressModifier(OrderType argOrderType,
            IOrderLineDetail argNewLine, ILocationModifier argLocationModifier) {
        IAddressModifier addressMod = null;
        if (!isAddressEmpty(argLocationModifier.getLocationAddress())) {
            addressMod = (IAddressModifier)DataFactory.createObject(IAddressModifier.class);
            addressMod.setOrganizationId(ConfigurationMgr.getOrganizationId());
            addressMod.setOrderId(argNewLine.getOrderId());
            addressMod.setAddress1(argLocationModifier.getLocationAddress().getAddress1());
            addressMod.setAddress2(argLocationModifier.getLocationAddress().getAddress2());
            addressMod.setAddress3(argLocationModifier.getLocationAddress().getAddress3());
            addressMod.setAddress4(argLocationModifier.getLocationAddress().getAddress4());
            addressMod.setApartment(argLocationModifier.getLocationAddress().getApartment());
            addressMod.setCity(argLocationModifier.getLocationAddress().getCity());
            addressMod.setState(argLocationModifier.getLocationAddress().getState());
            addressMod.setPostalCode(argLocationModifier.getLocationAddress().getPostalCode());
            addressMod.setCountry(argLocationModifier.getLocationAddress().getCountry());
            long sequence = SequenceFactory.getNextLongValue("ORDER_ADDRESS");
            addressMod.setSequence(sequence);
        }
        return addressMod;
    }

    protected IAddressModifier createAddressModifier(OrderType argOrderType,
            IOrderLineDetail argNewLine, IOrderLocationResult argSelectedLocation) {
        IAddressModifier addressMod = null;
        if (!StringUtils.isEmpty(argSelectedLocation.getAddress1())
                || !StringUtils.isEmpty(argSelectedLocation.getAddress2())
                || !StringUtils.isEmpty(argSelectedLocation.getCity())
                || !StringUtils.isEmpty(argSelectedLocation.getState())
                || !StringUtils.isEmpty(argSelectedLocation.getPostalCode())
                || !StringUtils.isEmpty(argSelectedLocation.getCountry())) {
            addressMod = (IAddressModifier)DataFactory.createObject(IAddressModifier.class);
            addressMod.setOrganizationId(ConfigurationMgr.getOrganizationId());
            addressMod.setOrderId(argNewLine.getOrderId());
            addressMod.setAddress1(argSelectedLocation.getAddress1());
            addressMod.setAddress2(argSelectedLocation.getAddress2());
            addressMod.setCity(argSelectedLocation.getCity());
            addressMod.setState(argSelectedLocation.getState());
            addressMod.setPostalCode(argSelectedLocation.getPostalCode());
            addressMod.setCountry(argSelectedLocation.getCountry());
            long sequence = SequenceFactory.getNextLongValue("ORDER_ADDRESS");
            addressMod.setSequence(sequence);
        }
        return addressMod;
    }

    /**
     * Chooses where the fulfillment location comes from. Standard delivery uses the order
     * manager's delivery info, and delayed pickup uses this station's store. Otherwise, with stock
     * at the selected location, it uses the detail's source modifier. Without stock it writes the
     * selected location's id, name and address directly and leaves the source null, so the copy
     * block below is skipped. For standard delivery with no delivery info, the modifier comes back
     * without location or address.
     */
    protected IFulfillmentModifier createFulfillmentModifier(OrderType argOrderType,
            IOrderLineDetail argNewLine, IOrderLocationResult argSelectedLocation) {
        IFulfillmentModifier fulfillmentMod = (IFulfillmentModifier)DataFactory
                .createObject(IFulfillmentModifier.class);
        // Location whose details are copied into the fulfillment modifier.
        Object source = null;
        if (OrderType.STANDARD_DELIVERY.equals(argOrderType)) {
            source = _orderMgr.getDeliveryInfo();
            // Contact fields are copied only when the delivery info is itself a fulfillment
            // modifier; its location fields are copied by the shared block below.
            if (source instanceof IFulfillmentModifier) {
                IFulfillmentModifier basis = (IFulfillmentModifier)source;
                fulfillmentMod.setOrganizationName(basis.getOrganizationName());
                fulfillmentMod.setSalutation(basis.getSalutation());
                fulfillmentMod.setMiddleName(basis.getMiddleName());
                fulfillmentMod.setSuffix(basis.getSuffix());
                fulfillmentMod.setEmailAddress(basis.getEmailAddress());
                fulfillmentMod.setTelephone1(basis.getTelephone1());
            }
        }
        else if (OrderType.DELAYED_PICKUP.equals(argOrderType)) {
            // Use store.
            source = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        }
        // Item is available at the selected location, so use the source.
        else if (argSelectedLocation.isInventoryAvailable(argNewLine.getItemId())) {
            source = argNewLine.getSourceModifier();
        }
        // Item is not available at the selected location, so use the selected location directly.
        else {
            fulfillmentMod.setLocationId(argSelectedLocation.getLocationId());
            fulfillmentMod.setLocationName1(argSelectedLocation.getLocationName());
            IAddressModifier addressMod = createAddressModifier(
                    argOrderType, argNewLine, argSelectedLocation);
            if (addressMod != null) {
                fulfillmentMod.setAddress(addressMod);
            }
        }

        // Copy location details from the resolved source.
        if (source != null) {
            // Every source chosen above is read as an ILocationModifier here. Location name 2 is
            // set only on this path, never when the selected location is used directly.
            fulfillmentMod.setLocationId(((ILocationModifier)source).getLocationId());
            fulfillmentMod.setLocationName1(((ILocationModifier)source).getLocationName1());
            fulfillmentMod.setLocationName2(((ILocationModifier)source).getLocationName2());
            IAddressModifier addressMod = createAddressModifier(
                    argOrderType, argNewLine, (ILocationModifier)source);
            if (addressMod != null) {
                fulfillmentMod.setAddress(addressMod);
            }
        }
        return fulfillmentMod;
    }

    /**
     * Copies the item id and description from the sale line. The image URL comes from the item's
     * "DEFAULT" image and is left null when the item has no such image.
     */
    protected IItemModifier createItemModifier(ISaleReturnLineItem argShadowedSaleItem) {
        // Create item modifier.
        IItemModifier itemMod = (IItemModifier)DataFactory.createObject(IItemModifier.class);
        itemMod.setItemId(argShadowedSaleItem.getItemId());
        itemMod.setDescription(argShadowedSaleItem.getItemDescription());
        // This needs the sale line to have an item attached.
        IItemImage img = argShadowedSaleItem.getItem().getItemImage("DEFAULT");
        itemMod.setImageUrl((img != null) ? img.getImageUrl() : null);
        return itemMod;
    }

    /**
     * Uses the selected location as the source when it has stock of the detail's item, and the
     * generic shipping location otherwise. The location type is taken from the location's system
     * code, and an address is attached only when one is filled in.
     */
    protected ISourceModifier createSourceModifier(OrderType argOrderType, IOrderLineDetail argNewLine,
            IOrderLocationResult argSelectedLocation) {
        IOrderLocationResult sourceLocation = null;
        boolean useGenericShipping = false;
        if (argSelectedLocation.isInventoryAvailable(argNewLine.getItemId())) {
            sourceLocation = argSelectedLocation;
        }
        else {
            sourceLocation = _orderHelper.getGenericShippingLocation();
            useGenericShipping = true;
        }

        ISourceModifier sourceMod = (ISourceModifier)DataFactory.createObject(ISourceModifier.class);
        // The drop-ship flag is set on the detail, not on the source modifier. For the selected
        // location it is asked about this item; for the generic shipping location it is asked with
        // a null item id.
        argNewLine.setDropShip(sourceLocation.isDropShip(useGenericShipping ? null : argNewLine.getItemId()));
        sourceMod.setLocationId(sourceLocation.getLocationId());
        sourceMod.setLocationType(sourceLocation.getSystemCode());
        sourceMod.setLocationName1(sourceLocation.getLocationName());
        IAddressModifier addressMod = createAddressModifier(argOrderType, argNewLine, sourceLocation);
        if (addressMod != null) {
            sourceMod.setAddress(addressMod);
        }
        return sourceMod;
    }
}
