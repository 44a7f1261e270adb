package dtv.xst.dao.cwo;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model work item.
 */
public interface IWorkItem
        extends IDataModel {

    /** @return the cust account id */
    String getCustAccountId();

    /** @return the description */
    String getDescription();

    /** @return the item id */
    String getItemId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the value amount */
    BigDecimal getValueAmount();

    /** @return the void */
    boolean getVoid();

    /** @return the warranty number */
    String getWarrantyNumber();

    /** @return the work item sequence */
    int getWorkItemSequence();

    /** @return the work item serial number */
    String getWorkItemSerialNumber();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argValueAmount the value amount */
    void setValueAmount(BigDecimal argValueAmount);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /** @param argWarrantyNumber the warranty number */
    void setWarrantyNumber(String argWarrantyNumber);

    /** @param argWorkItemSerialNumber the work item serial number */
    void setWorkItemSerialNumber(String argWorkItemSerialNumber);

    /** @param argWorkOrderAccount the work order account */
    void setWorkOrderAccount(IWorkOrderAccount argWorkOrderAccount);
}
