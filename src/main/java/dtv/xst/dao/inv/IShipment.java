package dtv.xst.dao.inv;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * A shipment of an inventory document.
 */
public interface IShipment
        extends IHasDataProperty<IShipmentProperty> {

    /**
     * Adds a line items.
     * @param argLineItems the line items
     */
    void addLineItems(IShipmentLineItem argLineItems);

    /** @return the actual delivery date */
    Date getActualDeliveryDate();

    /** @return the actual ship date */
    Date getActualShipDate();

    /** @return the address */
    IShipmentAddress getAddress();

    /** @return the destination id as string */
    String getDestinationIdAsString();

    /** @return the destination name */
    String getDestinationName();

    /** @return the destination party */
    IParty getDestinationParty();

    /** @return the destination party id */
    long getDestinationPartyId();

    /** @return the destination retail location */
    IRetailLocation getDestinationRetailLocation();

    /** @return the destination retail location id */
    long getDestinationRetailLocationId();

    /** @return the document id */
    String getDocumentId();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the expected delivery date */
    Date getExpectedDeliveryDate();

    /** @return the expected ship date */
    Date getExpectedShipDate();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the parent document */
    IInventoryDocument getParentDocument();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the shipment line items */
    List<IShipmentLineItem> getShipmentLineItems();

    /** @return the shipment sequence */
    int getShipmentSequence();

    /** @return the shipment status code */
    String getShipmentStatusCode();

    /** @return the shipping carrier */
    String getShippingCarrier();

    /** @return the shipping method */
    String getShippingMethod();

    /** @return the temp shipment status code */
    String getTempShipmentStatusCode();

    /** @return the tracking number */
    String getTrackingNumber();

    /** @param argActualDeliveryDate the actual delivery date */
    void setActualDeliveryDate(Date argActualDeliveryDate);

    /** @param argActualShipDate the actual ship date */
    void setActualShipDate(Date argActualShipDate);

    /** @param argAddress the address */
    void setAddress(IShipmentAddress argAddress);

    /** @param argDestinationName the destination name */
    void setDestinationName(String argDestinationName);

    /** @param argDestinationParty the destination party */
    void setDestinationParty(IParty argDestinationParty);

    /** @param argDestinationPartyId the destination party id */
    void setDestinationPartyId(long argDestinationPartyId);

    /** @param argDestinationRetailLocation the destination retail location */
    void setDestinationRetailLocation(IRetailLocation argDestinationRetailLocation);

    /** @param argDestinationRetailLocationId the destination retail location id */
    void setDestinationRetailLocationId(long argDestinationRetailLocationId);

    /** @param argDestinationServiceLocationId the destination service location id */
    void setDestinationServiceLocationId(String argDestinationServiceLocationId);

    /** @param argDestinationType the destination type */
    void setDestinationType(String argDestinationType);

    /** @param argExpectedDeliveryDate the expected delivery date */
    void setExpectedDeliveryDate(Date argExpectedDeliveryDate);

    /** @param argExpectedShipDate the expected ship date */
    void setExpectedShipDate(Date argExpectedShipDate);

    /** @param argRecordCreationType the record creation type */
    void setRecordCreationType(String argRecordCreationType);

    /** @param argShipmentLineItems the shipment line items */
    void setShipmentLineItems(List<IShipmentLineItem> argShipmentLineItems);

    /** @param argShipmentStatusCode the shipment status code */
    void setShipmentStatusCode(String argShipmentStatusCode);

    /** @param argShippingCarrier the shipping carrier */
    void setShippingCarrier(String argShippingCarrier);

    /** @param argShippingMethod the shipping method */
    void setShippingMethod(String argShippingMethod);

    /** @param argTempShipmentStatusCode the temp shipment status code */
    void setTempShipmentStatusCode(String argTempShipmentStatusCode);

    /** @param argTrackingNumber the tracking number */
    void setTrackingNumber(String argTrackingNumber);
}
