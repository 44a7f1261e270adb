package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model shipment line item.
 */
public interface IShipmentLineItem
        extends IDataModel {

    /** @return the carton id */
    String getCartonId();

    /** @return the document id */
    String getDocumentId();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the inventory document line number */
    int getInventoryDocumentLineNumber();

    /** @return the inventory line item */
    IInventoryDocumentLineItem getInventoryLineItem();

    /** @return the line item sequence */
    int getLineItemSequence();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the parent shipment */
    IShipment getParentShipment();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the ship quantity */
    BigDecimal getShipQuantity();

    /** @return the shipment sequence */
    int getShipmentSequence();

    /** @return the status code */
    String getStatusCode();

    /** @return the temp ship quantity */
    BigDecimal getTempShipQuantity();

    /** @return the temp status code */
    String getTempStatusCode();

    /** @param argCartonId the carton id */
    void setCartonId(String argCartonId);

    /** @param argInventoryDocumentLineNumber the inventory document line number */
    void setInventoryDocumentLineNumber(int argInventoryDocumentLineNumber);

    /** @param argParentShipment the parent shipment */
    void setParentShipment(IShipment argParentShipment);

    /** @param argShipQuantity the ship quantity */
    void setShipQuantity(BigDecimal argShipQuantity);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argTempShipQuantity the temp ship quantity */
    void setTempShipQuantity(BigDecimal argTempShipQuantity);

    /** @param argTempStatusCode the temp status code */
    void setTempStatusCode(String argTempStatusCode);
}
