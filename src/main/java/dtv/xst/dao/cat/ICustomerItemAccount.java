package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.List;

import dtv.event.EventEnum;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * A customer account that holds items (layaway, special order...).
 */
public interface ICustomerItemAccount
        extends ICustomerAccount {

    /** Event posted when cust item account details get an addition. */
    EventEnum ADD_CUSTITEMACCOUNTDETAILS = new EventEnum("add CustItemAccountDetails");

    /**
     * Adds a customer item account detail.
     * @param argCustomerItemAccountDetail the customer item account detail
     */
    void addCustomerItemAccountDetail(ICustomerItemAccountDetail argCustomerItemAccountDetail);

    /** @return the account payments */
    BigDecimal getAccountPayments();

    /** @return the account total */
    BigDecimal getAccountTotal();

    /** @return the active account payments */
    BigDecimal getActiveAccountPayments();

    /** @return the active account total */
    BigDecimal getActiveAccountTotal();

    /** @return the cust item account details */
    List<ICustomerItemAccountDetail> getCustItemAccountDetails();

    /** @return the delivery modifier */
    IDeliveryModifier getDeliveryModifier();

    /** @return the open item count */
    int getOpenItemCount();

    /** @return the payment schedule */
    IPaymentSchedule getPaymentSchedule();

    /** @return the retail location */
    IRetailLocation getRetailLocation();

    /** @return the rounded amount */
    BigDecimal getRoundedAmount();

    /** @param argAccountPayments the account payments */
    void setAccountPayments(BigDecimal argAccountPayments);

    /** @param argAccountTotal the account total */
    void setAccountTotal(BigDecimal argAccountTotal);

    /** @param argActiveAccountPayments the active account payments */
    void setActiveAccountPayments(BigDecimal argActiveAccountPayments);

    /** @param argActiveAccountTotal the active account total */
    void setActiveAccountTotal(BigDecimal argActiveAccountTotal);

    /** @param argDeliveryModifier the delivery modifier */
    void setDeliveryModifier(IDeliveryModifier argDeliveryModifier);

    /** @param argOpenItemCount the open item count */
    void setOpenItemCount(int argOpenItemCount);

    /** @param argPaymentSchedule the payment schedule */
    void setPaymentSchedule(IPaymentSchedule argPaymentSchedule);

    /** @param argRoundedAmount the rounded amount */
    void setRoundedAmount(BigDecimal argRoundedAmount);
}
