package dtv.xst.dao.inv;

import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model carton.
 */
public interface ICarton
        extends IDataModel {

    /**
     * Adds a inventory document line item.
     * @param argInventoryDocumentLineItem the inventory document line item
     */
    void addInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem);

    /** @return the carton id */
    String getCartonId();

    /** @return the carton status code */
    String getCartonStatusCode();

    /** @return the control number */
    String getControlNumber();

    /** @return the line items */
    List<IInventoryDocumentLineItem> getLineItems();

    /** @return the parent document */
    IInventoryDocument getParentDocument();

    /** @return the temp carton status code */
    String getTempCartonStatusCode();

    /** @param argCartonId the carton id */
    void setCartonId(String argCartonId);

    /** @param argCartonStatusCode the carton status code */
    void setCartonStatusCode(String argCartonStatusCode);

    /** @param argControlNumber the control number */
    void setControlNumber(String argControlNumber);

    /** @param argTempCartonStatusCode the temp carton status code */
    void setTempCartonStatusCode(String argTempCartonStatusCode);
}
