package dtv.xst.dao.cwo;

import dtv.data2.access.IDataModel;

/**
 * Data model work order invoice gl account.
 */
public interface IWorkOrderInvoiceGlAccount
        extends IDataModel {

    /** @return the description */
    String getDescription();

    /** @param argDescription the description of the account */
    void setDescription(String argDescription);

    /** @return the no cost with warranty */
    boolean getNoCostWithWarranty();

    /** @return the no cost without warranty */
    boolean getNoCostWithoutWarranty();
}
