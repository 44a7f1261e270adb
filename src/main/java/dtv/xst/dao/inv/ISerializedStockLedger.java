package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * The stock ledger of one serial number.
 */
public interface ISerializedStockLedger
        extends IDataModel {

}
