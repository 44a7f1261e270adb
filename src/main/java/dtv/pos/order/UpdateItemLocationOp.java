/*
 * Applies a location chosen during item locate to the current order line detail. handleOpExec
 * takes the selected IOrderLocationResult and the line detail from scope. It updates the detail's
 * source modifier, and for pickup lines only its fulfillment modifier, fills the parent line's
 * locate data if that is empty, and clears the ship method when the line needs no shipping. Both
 * modifier updates copy location id, name, email, phone and address, but only when the location id
 * differs from the one already set. Whether the operation runs depends only on the configuration
 * flag for locating items on quantity change.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.ISourceModifier;
import dtv.xst.xom.impl.order.FulfillmentMethod;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.order.IOrderLocationResult;

import javax.inject.Inject;

/**
 * Update the order item location of the current order line
 */
public class UpdateItemLocationOp extends Operation {

  @Inject
  private OrderHelper _orderHelper;
  @Inject
  private SysConfigAccessor _sysConfig;

  /*
   * (non-Javadoc)
   * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
   */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    IOrderLocationResult selectedResult =
        (IOrderLocationResult) getScopedValue(ValueKeys.SELECTED_ITEM_LOCATION_RESULT);
    IOrderLineDetail orderLine =
        (IOrderLineDetail) getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
    updateSourceModifier(orderLine, selectedResult);
    updateFulfillmentModifier(orderLine, selectedResult);

    // Locate data from scope is set only once; any value already on the parent line is kept.
    if (orderLine.getParentOrderLine().getLocateItemData() == null) {
      ILocateItemData itemLocationData =
          (ILocateItemData) getScopedValue(ValueKeys.ORDER_ITEM_LOCATION_DATA);
      orderLine.getParentOrderLine().setLocateItemData(itemLocationData);
    }

    if (!OrderUtils.isShippingNecessary(orderLine)) {
      orderLine.setSelectedShipMethod(null);
    }

    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    return _sysConfig.isOrderItemLocatedOnQuantityChange();
  }

  protected IAddressModifier createAddressModifier(IOrderLineDetail argOrderLine,
      IOrderLocationResult argLocation) {
    // A new address modifier gets the organization id, the line's order id, the six address fields
    // and the next value of the ORDER_ADDRESS sequence.
    IAddressModifier addressMod = DataFactory.createObject(IAddressModifier.class);
    addressMod.setOrganizationId(ConfigurationMgr.getOrganizationId());
    addressMod.setOrderId(argOrderLine.getOrderId());
    updateAddressModifier(addressMod, argLocation);
    long sequence = SequenceFactory.getNextLongValue("ORDER_ADDRESS");
    addressMod.setSequence(sequence);

    return addressMod;
  }

  protected boolean isAddressInfoPresent(IOrderLocationResult argResult) {
    // Returns false only when all six address fields are empty; a single non-empty field, such as
    // a city on its own, is enough to keep an address.
    if (StringUtils.isEmpty(argResult.getAddress1())
        && StringUtils.isEmpty(argResult.getAddress2())
        && StringUtils.isEmpty(argResult.getCity())
        && StringUtils.isEmpty(argResult.getState())
        && StringUtils.isEmpty(argResult.getPostalCode())
        && StringUtils.isEmpty(argResult.getCountry())) {
      return false;
    } else {
      return true;
    }
  }

  protected void updateAddressModifier(IAddressModifier argAddrModifier,
      IOrderLocationResult argLocation) {
    argAddrModifier.setAddress1(argLocation.getAddress1());
    argAddrModifier.setAddress2(argLocation.getAddress2());
    argAddrModifier.setCity(argLocation.getCity());
    argAddrModifier.setState(argLocation.getState());
    argAddrModifier.setPostalCode(argLocation.getPostalCode());
    argAddrModifier.setCountry(argLocation.getCountry());
  }

  protected void updateFulfillmentModifier(IOrderLineDetail argOrderLine,
      IOrderLocationResult argSelectedLocation) {
    // Fulfillment location matters only for pickup; other fulfillment types leave the fulfillment
    // modifier untouched.
    if (!FulfillmentMethod.PICKUP.matches(argOrderLine.getFulfillmentType())) {
      return;
    }
    IFulfillmentModifier fulfillmentModifier = argOrderLine.getFulfillmentModifier();
    if (!StringUtils.nonNull(argSelectedLocation.getLocationId())
        .equals(fulfillmentModifier.getLocationId())) {
      fulfillmentModifier.setLocationId(argSelectedLocation.getLocationId());
      fulfillmentModifier.setEmailAddress(argSelectedLocation.getEmailAddress());
      fulfillmentModifier.setLocationName1(argSelectedLocation.getLocationName());
      fulfillmentModifier.setTelephone1(argSelectedLocation.getTelephone());
      // When the new location carries no address data, any address the modifier held is removed
      // instead of being left on the old location.
      if (isAddressInfoPresent(argSelectedLocation)) {
        if (fulfillmentModifier.getAddress() == null) {
          fulfillmentModifier.setAddress(createAddressModifier(argOrderLine, argSelectedLocation));
        } else {
          updateAddressModifier(fulfillmentModifier.getAddress(), argSelectedLocation);
        }
      } else {
        fulfillmentModifier.setAddress(null);
      }
    }
  }
  protected void updateSourceModifier(IOrderLineDetail argOrderLine,
      IOrderLocationResult argSelectedLocation) {
    // Does the selected result contain inventory for this item,
    // otherwise use the configured 'generic ship from' location
    IOrderLocationResult sourceLocation = null;
    // The source is the selected location only if it reports inventory for this line's item;
    // otherwise the helper's generic shipping location is used, so a pickup line can be sourced
    // from a different place than it is picked up at.
    if (argSelectedLocation.isInventoryAvailable(argOrderLine.getItemId())) {
      sourceLocation = argSelectedLocation;
    } else {
      sourceLocation = _orderHelper.getGenericShippingLocation();
    }

    ISourceModifier sourceModifier = argOrderLine.getSourceModifier();
    // Because ids are compared first, choosing the same location again leaves the existing source
    // details unchanged.
    if (!StringUtils.nonNull(sourceLocation.getLocationId())
        .equals(sourceModifier.getLocationId())) {
      sourceModifier.setLocationId(sourceLocation.getLocationId());
      sourceModifier.setEmailAddress(sourceLocation.getEmailAddress());
      sourceModifier.setLocationName1(sourceLocation.getLocationName());
      sourceModifier.setTelephone1(sourceLocation.getTelephone());
      if (isAddressInfoPresent(sourceLocation)) {
        if (sourceModifier.getAddress() == null) {
          sourceModifier.setAddress(createAddressModifier(argOrderLine, sourceLocation));
        } else {
          updateAddressModifier(sourceModifier.getAddress(), sourceLocation);
        }
      } else {
        sourceModifier.setAddress(null);
      }
    }
  }
}
