/*
 * Models a shipment of an inventory document. It holds expected and actual dates, carrier, method
 * and tracking number, a status and a temporary status, a destination and an address, a list of
 * shipment lines, and typed properties through its base class. The destination is stored three
 * ways (a retail location id, a service location id or a party id), and a destination type string
 * chooses which one getDestinationIdAsString reports. Related objects for the destination party
 * and store are kept under keys apart from their ids.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.IShipmentProperty;
import dtv.xst.dao.loc.IRetailLocation;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IShipment}.
 */
public class ShipmentModel extends AbstractDataModelWithPropertyImpl<IShipmentProperty> implements IShipment {

    private static final long serialVersionUID = 1L;
    /**
     * Appends one line to ShipmentLineItems, the same key that getShipmentLineItems reads and
     * setShipmentLineItems sets.
     */
    public void addLineItems(IShipmentLineItem argLineItems) { addToList("ShipmentLineItems", argLineItems, null); }
    public Date getActualDeliveryDate() { return getDate("ACTUAL_DELIVERY_DATE"); }
    public Date getActualShipDate() { return getDate("ACTUAL_SHIP_DATE"); }
    public IShipmentAddress getAddress() { return getRelated("Address"); }
    /** @return the id of the destination as its valid destination names it: the store, service location or party */
    public String getDestinationIdAsString() {
        // The type is compared by calling equals on the literal, so a null or unknown type raises
        // no error and falls through to the party case.
        String type = getString("DESTINATION_TYPE");
        // Example: type RETAIL_LOCATION with retail location id 101 gives "101". SERVICE_LOCATION
        // returns the stored service location string as is, possibly null. Any other type, with
        // party id 42, gives "42".
        return "RETAIL_LOCATION".equals(type) ? String.valueOf(getDestinationRetailLocationId())
                : "SERVICE_LOCATION".equals(type) ? getString("DESTINATION_SERVICE_LOCATION_ID")
                : String.valueOf(getDestinationPartyId());
    }
    public String getDestinationName() { return getString("DESTINATION_NAME"); }
    public IParty getDestinationParty() { return getRelated("DestinationParty"); }
    /**
     * Id getters return primitive longs, so an id that is not in use still yields a number, and
     * only the type field tells which id is meaningful.
     */
    public long getDestinationPartyId() { return getLongValue("DESTINATION_PARTY_ID"); }
    public IRetailLocation getDestinationRetailLocation() { return getRelated("DestinationRetailLocation"); }
    public long getDestinationRetailLocationId() { return getLongValue("DESTINATION_RETAIL_LOCATION_ID"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    public Date getExpectedDeliveryDate() { return getDate("EXPECTED_DELIVERY_DATE"); }
    public Date getExpectedShipDate() { return getDate("EXPECTED_SHIP_DATE"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public IInventoryDocument getParentDocument() { return getRelated("ParentDocument"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public List<IShipmentLineItem> getShipmentLineItems() { return getList("ShipmentLineItems"); }
    public int getShipmentSequence() { return getIntValue("SHIPMENT_SEQUENCE"); }
    public String getShipmentStatusCode() { return getString("SHIPMENT_STATUS_CODE"); }
    public String getShippingCarrier() { return getString("SHIPPING_CARRIER"); }
    public String getShippingMethod() { return getString("SHIPPING_METHOD"); }
    public String getTempShipmentStatusCode() { return getString("TEMP_SHIPMENT_STATUS_CODE"); }
    public String getTrackingNumber() { return getString("TRACKING_NUMBER"); }
    public void setActualDeliveryDate(Date argActualDeliveryDate) { setValue("ACTUAL_DELIVERY_DATE", argActualDeliveryDate, null); }
    public void setActualShipDate(Date argActualShipDate) { setValue("ACTUAL_SHIP_DATE", argActualShipDate, null); }
    public void setAddress(IShipmentAddress argAddress) { setRelated("Address", argAddress, null); }
    public void setDestinationName(String argDestinationName) { setValue("DESTINATION_NAME", argDestinationName, null); }
    public void setDestinationParty(IParty argDestinationParty) { setRelated("DestinationParty", argDestinationParty, null); }
    /**
     * Writes only the id field; the related party object set by setDestinationParty lives under a
     * separate key.
     */
    public void setDestinationPartyId(long argDestinationPartyId) { setValue("DESTINATION_PARTY_ID", argDestinationPartyId, null); }
    public void setDestinationRetailLocation(IRetailLocation argDestinationRetailLocation) { setRelated("DestinationRetailLocation", argDestinationRetailLocation, null); }
    public void setDestinationRetailLocationId(long argDestinationRetailLocationId) { setValue("DESTINATION_RETAIL_LOCATION_ID", argDestinationRetailLocationId, null); }
    /**
     * This class has no getter for this field alone; it is read through getDestinationIdAsString
     * when the type is SERVICE_LOCATION.
     */
    public void setDestinationServiceLocationId(String argDestinationServiceLocationId) { setValue("DESTINATION_SERVICE_LOCATION_ID", argDestinationServiceLocationId, null); }
    /**
     * Must match RETAIL_LOCATION or SERVICE_LOCATION exactly, case included, for
     * getDestinationIdAsString to pick that id; any other value makes it report the party id.
     */
    public void setDestinationType(String argDestinationType) { setValue("DESTINATION_TYPE", argDestinationType, null); }
    public void setExpectedDeliveryDate(Date argExpectedDeliveryDate) { setValue("EXPECTED_DELIVERY_DATE", argExpectedDeliveryDate, null); }
    public void setExpectedShipDate(Date argExpectedShipDate) { setValue("EXPECTED_SHIP_DATE", argExpectedShipDate, null); }
    /**
     * The record creation type can be set here but is not read back by this class.
     */
    public void setRecordCreationType(String argRecordCreationType) { setValue("RECORD_CREATION_TYPE", argRecordCreationType, null); }
    public void setShipmentLineItems(List<IShipmentLineItem> argShipmentLineItems) { setList("ShipmentLineItems", argShipmentLineItems, null); }
    public void setShipmentStatusCode(String argShipmentStatusCode) { setValue("SHIPMENT_STATUS_CODE", argShipmentStatusCode, null); }
    public void setShippingCarrier(String argShippingCarrier) { setValue("SHIPPING_CARRIER", argShippingCarrier, null); }
    public void setShippingMethod(String argShippingMethod) { setValue("SHIPPING_METHOD", argShippingMethod, null); }
    /**
     * The temporary status is a field separate from SHIPMENT_STATUS_CODE; setting one leaves the
     * other as it was.
     */
    public void setTempShipmentStatusCode(String argTempShipmentStatusCode) { setValue("TEMP_SHIPMENT_STATUS_CODE", argTempShipmentStatusCode, null); }
    public void setTrackingNumber(String argTrackingNumber) { setValue("TRACKING_NUMBER", argTrackingNumber, null); }
}
