/*
 * Extends the customer item account model with work-order values: dates, approved amount, codes,
 * links to a category, price code and service location, and a list of work items. The add, get and
 * set methods for work items all use the name "WorkItemsRelationship", and getOpenWorkItems builds
 * its result from that list.
 */
package dtv.xst.dao.cwo.impl;

import dtv.xst.dao.cat.impl.CustomerItemAccountModel;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderCategory;
import dtv.xst.dao.cwo.IWorkOrderPriceCode;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IWorkOrderAccount}.
 */
public class WorkOrderAccountModel extends CustomerItemAccountModel implements IWorkOrderAccount {

    private static final long serialVersionUID = 1L;
    /**
     * Uses the same "WorkItemsRelationship" name as getWorkItemsRelationship and
     * setWorkItemsRelationship; changing the string in only one of them would split them across
     * two lists.
     */
    public void addWorkItem(IWorkItem argWorkItem) { addToList("WorkItemsRelationship", argWorkItem, null); }
    public BigDecimal getApprovedWorkAmount() { return getDecimal("APPROVED_WORK_AMOUNT"); }
    public String getContactMethodCode() { return getString("CONTACT_METHOD_CODE"); }
    public Date getEstimatedCompletionDate() { return getDate("ESTIMATED_COMPLETION_DATE"); }
    public Date getLastCustomerNoticeDate() { return getDate("LAST_CUSTOMER_NOTICE_DATE"); }
    /**
     * Read as a plain value under its own key; setWorkOrderAccountServiceLocation stores a related
     * model under a different name, and this method does not read that relation.
     */
    public String getServiceLocationId() { return getString("SERVICE_LOCATION_ID"); }
    public List<IWorkItem> getWorkItemsRelationship() { return getList("WorkItemsRelationship"); }
    public IWorkOrderCategory getWorkOrderAccountCategory() { return getRelated("WorkOrderAccountCategory"); }
    public IWorkOrderPriceCode getWorkOrderAccountPriceCode() { return getRelated("WorkOrderAccountPriceCode"); }
    public IServiceLocation getWorkOrderAccountServiceLocation() { return getRelated("WorkOrderAccountServiceLocation"); }
    public void setApprovedWorkAmount(BigDecimal argApprovedWorkAmount) { setValue("APPROVED_WORK_AMOUNT", argApprovedWorkAmount, null); }
    public void setContactMethodCode(String argContactMethodCode) { setValue("CONTACT_METHOD_CODE", argContactMethodCode, null); }
    public void setCustIdentityReq(boolean argCustIdentityReq) { setValue("CUST_IDENTITY_REQ", argCustIdentityReq, null); }
    public void setEstimatedCompletionDate(Date argEstimatedCompletionDate) { setValue("ESTIMATED_COMPLETION_DATE", argEstimatedCompletionDate, null); }
    public void setLastCustomerNoticeDate(Date argLastCustomerNoticeDate) { setValue("LAST_CUSTOMER_NOTICE_DATE", argLastCustomerNoticeDate, null); }
    public void setPriorityCode(String argPriorityCode) { setValue("PRIORITY_CODE", argPriorityCode, null); }
    public void setTotalValue(BigDecimal argTotalValue) { setValue("TOTAL_VALUE", argTotalValue, null); }
    /**
     * Replaces the whole list under the shared relation name, so getOpenWorkItems then filters the
     * new list.
     */
    public void setWorkItemsRelationship(List<IWorkItem> argWorkItemsRelationship) { setList("WorkItemsRelationship", argWorkItemsRelationship, null); }
    public void setWorkOrderAccountCategory(IWorkOrderCategory argWorkOrderAccountCategory) { setRelated("WorkOrderAccountCategory", argWorkOrderAccountCategory, null); }
    public void setWorkOrderAccountPriceCode(IWorkOrderPriceCode argWorkOrderAccountPriceCode) { setRelated("WorkOrderAccountPriceCode", argWorkOrderAccountPriceCode, null); }
    public void setWorkOrderAccountServiceLocation(IServiceLocation argWorkOrderAccountServiceLocation) { setRelated("WorkOrderAccountServiceLocation", argWorkOrderAccountServiceLocation, null); }

    /** {@inheritDoc} The work items that are not void. */
    public List<IWorkItem> getOpenWorkItems() {
        // A new list is built on every call, so changing the result leaves the stored relationship
        // list as it was. The list from getWorkItemsRelationship must not be null, or the loop
        // throws NullPointerException.
        List<IWorkItem> result = new ArrayList<>();
        for (IWorkItem item : getWorkItemsRelationship()) {
            // Keeps the original order and skips only void items: for items flagged false, true,
            // false the result holds the first and third.
            if (!item.getVoid()) {
                result.add(item);
            }
        }
        return result;
    }

    // column: INVOICE_NUMBER VARCHAR
    // column: INVOICE_COST DECIMAL(28,8)
}
