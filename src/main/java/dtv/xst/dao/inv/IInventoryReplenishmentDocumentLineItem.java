package dtv.xst.dao.inv;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;

/**
 * Data model inventory replenishment document line item.
 */
public interface IInventoryReplenishmentDocumentLineItem
        extends IDataModel {

    /** Event posted when order quantity is set. */
    EventEnum SET_ORDERQUANTITY = new EventEnum("set OrderQuantity");

    /** Event posted when source id is set. */
    EventEnum SET_SOURCEID = new EventEnum("set SourceId");

    /** @return the confirmation date */
    Date getConfirmationDate();

    /** @return the confirmation number */
    String getConfirmationNumber();

    /** @return the confirmed quantity */
    BigDecimal getConfirmedQuantity();

    /** @return the order quantity */
    BigDecimal getOrderQuantity();

    /** @return the parent document id */
    String getParentDocumentId();

    /** @return the received date */
    Date getReceivedDate();

    /** @return the received quantity */
    BigDecimal getReceivedQuantity();

    /** @return the ship via */
    String getShipVia();

    /** @return the shipped date */
    Date getShippedDate();

    /** @return the shipped quantity */
    BigDecimal getShippedQuantity();

    /** @return the source id */
    String getSourceId();

    /** @return the source type */
    String getSourceType();

    /** @return the suggested order quantity */
    BigDecimal getSuggestedOrderQuantity();

    /** @param argConfirmedQuantity the confirmed quantity */
    void setConfirmedQuantity(BigDecimal argConfirmedQuantity);

    /** @param argOrderQuantity the order quantity */
    void setOrderQuantity(BigDecimal argOrderQuantity);

    /** @param argReceivedDate the received date */
    void setReceivedDate(Date argReceivedDate);

    /** @param argReceivedQuantity the received quantity */
    void setReceivedQuantity(BigDecimal argReceivedQuantity);

    /** @param argShippedQuantity the shipped quantity */
    void setShippedQuantity(BigDecimal argShippedQuantity);

    /** @param argSourceId the source id */
    void setSourceId(String argSourceId);

    /** @param argSourceType the source type */
    void setSourceType(String argSourceType);

    /** @param argSuggestedOrderQuantity the suggested order quantity */
    void setSuggestedOrderQuantity(BigDecimal argSuggestedOrderQuantity);
}
