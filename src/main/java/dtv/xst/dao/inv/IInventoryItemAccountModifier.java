package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.xst.daocommon.IInventoryAccountModifier;

/**
 * Data model inventory item account modifier.
 */
public interface IInventoryItemAccountModifier
        extends IDataModel, IInventoryAccountModifier {

    /** @return the cust account code */
    String getCustAccountCode();

    /** @return the cust account id */
    String getCustAccountId();

    /** @param argCustAccountCode the cust account code */
    void setCustAccountCode(String argCustAccountCode);

    /** @param argCustAccountId the cust account id */
    void setCustAccountId(String argCustAccountId);
}
