package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.event.EventEnum;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * An item held on a customer item account.
 */
public interface ICustomerItemAccountDetail
        extends IHasDataProperty<ICustomerItemAccountDetailProperty> {

    /** Event posted when extended amount is set. */
    EventEnum SET_EXTENDEDAMOUNT = new EventEnum("set ExtendedAmount");

    /** Event posted when state code is set. */
    EventEnum SET_STATECODE = new EventEnum("set StateCode");

    /**
     * Adds a customer item account activity.
     * @param argCustomerItemAccountActivity the customer item account activity
     */
    void addCustomerItemAccountActivity(ICustomerItemAccountActivity argCustomerItemAccountActivity);

    /**
     * Adds a customer item account detail property.
     * @param argCustomerItemAccountDetailProperty the customer item account detail property
     */
    void addCustomerItemAccountDetailProperty(ICustomerItemAccountDetailProperty argCustomerItemAccountDetailProperty);

    /** @return the id of the transaction that holds the detail's line item */
    PosTransactionId createTransactionId();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the cust account code */
    String getCustAccountCode();

    /** @return the cust account detail num */
    long getCustAccountDetailNum();

    /** @return the cust account id */
    String getCustAccountId();

    /** @return the cust item account activities */
    List<ICustomerItemAccountActivity> getCustItemAccountActivities();

    /** @return the extended amount */
    BigDecimal getExtendedAmount();

    /** @return the net amount */
    BigDecimal getNetAmount();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the orig item add date */
    Date getOrigItemAddDate();

    /** @return the parent cust item account */
    ICustomerItemAccount getParentCustItemAccount();

    /** @return the quantity */
    BigDecimal getQuantity();

    /** @return the retail line item */
    IRetailTransactionLineItem getRetailLineItem();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the retail transaction line item sequence */
    int getRetailTransactionLineItemSequence();

    /** @return the scheduled pickup date */
    Date getScheduledPickupDate();

    /** @return the state code */
    String getStateCode();

    /** @return the transaction sequence */
    long getTransactionSequence();

    /** @return the type code */
    String getTypeCode();

    /** @return the unit price */
    BigDecimal getUnitPrice();

    /** @return the workstation id */
    long getWorkstationId();

    /** @param argExtendedAmount the extended amount */
    void setExtendedAmount(BigDecimal argExtendedAmount);

    /** @param argNetAmount the net amount */
    void setNetAmount(BigDecimal argNetAmount);

    /** @param argOrigItemAddDate the orig item add date */
    void setOrigItemAddDate(Date argOrigItemAddDate);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argRetailLineItem the retail line item */
    void setRetailLineItem(IRetailTransactionLineItem argRetailLineItem);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argScheduledPickupDate the scheduled pickup date */
    void setScheduledPickupDate(Date argScheduledPickupDate);

    /** @param argStateCode the state code */
    void setStateCode(String argStateCode);

    /** @param argTransactionSequence the transaction sequence */
    void setTransactionSequence(long argTransactionSequence);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argUnitPrice the unit price */
    void setUnitPrice(BigDecimal argUnitPrice);

    /** @param argWorkstationId the workstation id */
    void setWorkstationId(long argWorkstationId);
}
