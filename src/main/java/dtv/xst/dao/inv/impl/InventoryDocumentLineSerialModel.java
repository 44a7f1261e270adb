/*
 * Holds one serial number recorded against an inventory document line, kept in the inherited value
 * store under SERIAL_NUMBER.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;

/**
 * Model of {@link IInventoryDocumentLineSerial}.
 */
public class InventoryDocumentLineSerialModel extends AbstractDataModelImpl implements IInventoryDocumentLineSerial {

    private static final long serialVersionUID = 1L;
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
}
