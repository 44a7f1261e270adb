/*
 * Models a serialized stock ledger entry, declaring no members beyond the serial version id, so
 * all its behaviour comes from the base class.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.ISerializedStockLedger;

/**
 * Model of {@link ISerializedStockLedger}.
 */
public class SerializedStockLedgerModel extends AbstractDataModelImpl implements ISerializedStockLedger {

    private static final long serialVersionUID = 1L;

}
