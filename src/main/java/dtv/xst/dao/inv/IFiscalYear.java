package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model FiscalYear.
 */
public interface IFiscalYear
        extends IDataModel {
}
