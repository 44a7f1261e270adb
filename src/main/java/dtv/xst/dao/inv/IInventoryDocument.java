package dtv.xst.dao.inv;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.event.EventEnum;
import dtv.xst.dao.com.IAddress;

/**
 * An inventory control document (receiving, shipping, replenishment order...).
 */
public interface IInventoryDocument
        extends IHasDataProperty<IInventoryDocumentProperty> {

    /** Event posted when inventory document line items get an addition. */
    EventEnum ADD_INVENTORYDOCUMENTLINEITEMS = new EventEnum("add InventoryDocumentLineItems");

    /** Event posted when notes get an addition. */
    EventEnum ADD_NOTES = new EventEnum("add Notes");

    /** Event posted when inventory document line items lose an element. */
    EventEnum REMOVE_INVENTORYDOCUMENTLINEITEMS = new EventEnum("remove InventoryDocumentLineItems");

    /** Event posted when notes lose an element. */
    EventEnum REMOVE_NOTES = new EventEnum("remove Notes");

    /** Event posted when status code is set. */
    EventEnum SET_STATUSCODE = new EventEnum("set StatusCode");

    /**
     * Adds a carton.
     * @param argCarton the carton
     */
    void addCarton(ICarton argCarton);

    /**
     * Adds a document note.
     * @param argDocumentNote the document note
     */
    void addDocumentNote(IDocumentNote argDocumentNote);

    /**
     * Adds a inventory document line item.
     * @param argInventoryDocumentLineItem the inventory document line item
     */
    void addInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem);

    /**
     * Adds a shipment.
     * @param argShipment the shipment
     */
    void addShipment(IShipment argShipment);

    /** Copies the temporary status values of this document, its lines, shipments and cartons into the stored values. */
    void commitTemp();

    /** @return the cartons */
    List<ICarton> getCartons();

    /** @return the complete date time */
    Date getCompleteDateTime();

    /** @return the create date time */
    Date getCreateDateTime();

    /** @return the description */
    String getDescription();

    /** @return the document id */
    String getDocumentId();

    /** @return the document subtype code */
    String getDocumentSubtypeCode();

    /** @return the document type code */
    String getDocumentTypeCode();

    /** @return the inventory document line items */
    List<IInventoryDocumentLineItem> getInventoryDocumentLineItems();

    /** @return the last activity date */
    Date getLastActivityDate();

    /** @return the notes */
    List<IDocumentNote> getNotes();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the originator address */
    IAddress getOriginatorAddress();

    /** @return the originator id */
    String getOriginatorId();

    /** @return the originator name */
    String getOriginatorName();

    /** @return the po reference number */
    String getPoReferenceNumber();

    /** @return the record creation type */
    String getRecordCreationType();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the shipments */
    List<IShipment> getShipments();

    /** @return the status code */
    String getStatusCode();

    /** @return the temp status code */
    String getTempStatusCode();

    /**
     * Removes a document note.
     * @param argDocumentNote the document note
     */
    void removeDocumentNote(IDocumentNote argDocumentNote);

    /** @param argCartons the cartons */
    void setCartons(List<ICarton> argCartons);

    /** @param argCompleteDateTime the complete date time */
    void setCompleteDateTime(Date argCompleteDateTime);

    /** @param argControlNumber the control number */
    void setControlNumber(String argControlNumber);

    /** @param argCreateDateTime the create date time */
    void setCreateDateTime(Date argCreateDateTime);

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argDocumentSubtypeCode the document subtype code */
    void setDocumentSubtypeCode(String argDocumentSubtypeCode);

    /** @param argInventoryDocumentLineItems the inventory document line items */
    void setInventoryDocumentLineItems(List<IInventoryDocumentLineItem> argInventoryDocumentLineItems);

    /** @param argLastActivityDate the last activity date */
    void setLastActivityDate(Date argLastActivityDate);

    /** @param argOriginatorAddress the originator address */
    void setOriginatorAddress(IAddress argOriginatorAddress);

    /** @param argOriginatorId the originator id */
    void setOriginatorId(String argOriginatorId);

    /** @param argOriginatorName the originator name */
    void setOriginatorName(String argOriginatorName);

    /** @param argPoReferenceNumber the po reference number */
    void setPoReferenceNumber(String argPoReferenceNumber);

    /** @param argRecordCreationType the record creation type */
    void setRecordCreationType(String argRecordCreationType);

    /** @param argShipments the shipments */
    void setShipments(List<IShipment> argShipments);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argSubmitDate the submit date */
    void setSubmitDate(Date argSubmitDate);

    /** @param argTempStatusCode the temp status code */
    void setTempStatusCode(String argTempStatusCode);

    /** Copies the stored status values of this document, its lines, shipments and cartons into the temporary values. */
    void startTemp();
}
