/*
 * Work item of a work order account: typed getters and setters over fixed keys, plus a setter that
 * links the item to its owning account as a related model. The flag read by getVoid is what
 * WorkOrderAccountModel.getOpenWorkItems filters on.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import java.math.BigDecimal;

/**
 * Model of {@link IWorkItem}.
 */
public class WorkItemModel extends AbstractDataModelImpl implements IWorkItem {

    private static final long serialVersionUID = 1L;
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getItemId() { return getString("ITEM_ID"); }
    /**
     * Organization id and sequence come back as primitives through getLongValue and getIntValue,
     * while WorkItemId holds them as Long and Integer key values.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public BigDecimal getValueAmount() { return getDecimal("VALUE_AMOUNT"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public String getWarrantyNumber() { return getString("WARRANTY_NUMBER"); }
    public int getWorkItemSequence() { return getIntValue("WORK_ITEM_SEQUENCE"); }
    public String getWorkItemSerialNumber() { return getString("WORK_ITEM_SERIAL_NUMBER"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public void setValueAmount(BigDecimal argValueAmount) { setValue("VALUE_AMOUNT", argValueAmount, null); }
    /**
     * Marking an item void does not remove it from the account's work item list; it only makes
     * getOpenWorkItems skip it.
     */
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public void setWarrantyNumber(String argWarrantyNumber) { setValue("WARRANTY_NUMBER", argWarrantyNumber, null); }
    public void setWorkItemSerialNumber(String argWorkItemSerialNumber) { setValue("WORK_ITEM_SERIAL_NUMBER", argWorkItemSerialNumber, null); }
    public void setWorkOrderAccount(IWorkOrderAccount argWorkOrderAccount) { setRelated("WorkOrderAccount", argWorkOrderAccount, null); }
}
