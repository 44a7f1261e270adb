package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory document line serial.
 */
public interface IInventoryDocumentLineSerial
        extends IDataModel {

    /** @return the serial number */
    String getSerialNumber();

    /** @param argSerialNumber the serial number */
    void setSerialNumber(String argSerialNumber);
}
