package dtv.xst.dao.cwo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.xst.dao.cat.ICustomerItemAccount;

/**
 * A work order account.
 */
public interface IWorkOrderAccount
        extends ICustomerItemAccount {

    /**
     * Adds a work item.
     * @param argWorkItem the work item
     */
    void addWorkItem(IWorkItem argWorkItem);

    /** @return the approved work amount */
    BigDecimal getApprovedWorkAmount();

    /** @return the contact method code */
    String getContactMethodCode();

    /** @return the estimated completion date */
    Date getEstimatedCompletionDate();

    /** @return the last customer notice date */
    Date getLastCustomerNoticeDate();

    /** @return the work items of the account that are not void */
    List<IWorkItem> getOpenWorkItems();

    /** @return the service location id */
    String getServiceLocationId();

    /** @return the work items relationship */
    List<IWorkItem> getWorkItemsRelationship();

    /** @return the work order account category */
    IWorkOrderCategory getWorkOrderAccountCategory();

    /** @return the work order account price code */
    IWorkOrderPriceCode getWorkOrderAccountPriceCode();

    /** @return the work order account service location */
    IServiceLocation getWorkOrderAccountServiceLocation();

    /** @param argApprovedWorkAmount the approved work amount */
    void setApprovedWorkAmount(BigDecimal argApprovedWorkAmount);

    /** @param argContactMethodCode the contact method code */
    void setContactMethodCode(String argContactMethodCode);

    /** @param argCustIdentityReq the cust identity req */
    void setCustIdentityReq(boolean argCustIdentityReq);

    /** @param argEstimatedCompletionDate the estimated completion date */
    void setEstimatedCompletionDate(Date argEstimatedCompletionDate);

    /** @param argLastCustomerNoticeDate the last customer notice date */
    void setLastCustomerNoticeDate(Date argLastCustomerNoticeDate);

    /** @param argPriorityCode the priority code */
    void setPriorityCode(String argPriorityCode);

    /** @param argTotalValue the total value */
    void setTotalValue(BigDecimal argTotalValue);

    /** @param argWorkItemsRelationship the work items relationship */
    void setWorkItemsRelationship(List<IWorkItem> argWorkItemsRelationship);

    /** @param argWorkOrderAccountCategory the work order account category */
    void setWorkOrderAccountCategory(IWorkOrderCategory argWorkOrderAccountCategory);

    /** @param argWorkOrderAccountPriceCode the work order account price code */
    void setWorkOrderAccountPriceCode(IWorkOrderPriceCode argWorkOrderAccountPriceCode);

    /** @param argWorkOrderAccountServiceLocation the work order account service location */
    void setWorkOrderAccountServiceLocation(IServiceLocation argWorkOrderAccountServiceLocation);
}
