package dtv.xst.dao.cwo;

import dtv.xst.dao.cat.ICustomerItemAccountJournal;

/**
 * Data model work order account journal.
 */
public interface IWorkOrderAccountJournal
        extends ICustomerItemAccountJournal {

}
