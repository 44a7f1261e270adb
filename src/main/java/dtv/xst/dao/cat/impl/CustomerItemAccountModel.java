/*
 * Extends the customer account model with the totals, payment amounts, open item count and rounded
 * amount of an item account, held as column values. It also holds a related delivery modifier, a
 * payment schedule and a list of account details. Adding a detail gives it a number when it has
 * none yet, so the details of one account can be told apart by that number.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.IDataModelImpl;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.cat.IPaymentSchedule;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link ICustomerItemAccount}.
 */
public class CustomerItemAccountModel extends CustomerAccountModel implements ICustomerItemAccount {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAccountPayments() { return getDecimal("ACCOUNT_PAYMENTS"); }
    public BigDecimal getAccountTotal() { return getDecimal("ACCOUNT_TOTAL"); }
    public BigDecimal getActiveAccountPayments() { return getDecimal("ACTIVE_ACCOUNT_PAYMENTS"); }
    public BigDecimal getActiveAccountTotal() { return getDecimal("ACTIVE_ACCOUNT_TOTAL"); }
    public List<ICustomerItemAccountDetail> getCustItemAccountDetails() { return getList("CustItemAccountDetails"); }
    public IDeliveryModifier getDeliveryModifier() { return getRelated("DeliveryModifier"); }
    public int getOpenItemCount() { return getIntValue("OPEN_ITEM_COUNT"); }
    public IPaymentSchedule getPaymentSchedule() { return getRelated("PaymentSchedule"); }
    public BigDecimal getRoundedAmount() { return getDecimal("ROUNDED_AMOUNT"); }
    public void setAccountPayments(BigDecimal argAccountPayments) { setValue("ACCOUNT_PAYMENTS", argAccountPayments, null); }
    public void setAccountTotal(BigDecimal argAccountTotal) { setValue("ACCOUNT_TOTAL", argAccountTotal, null); }
    public void setActiveAccountPayments(BigDecimal argActiveAccountPayments) { setValue("ACTIVE_ACCOUNT_PAYMENTS", argActiveAccountPayments, null); }
    public void setActiveAccountTotal(BigDecimal argActiveAccountTotal) { setValue("ACTIVE_ACCOUNT_TOTAL", argActiveAccountTotal, null); }
    public void setDeliveryModifier(IDeliveryModifier argDeliveryModifier) { setRelated("DeliveryModifier", argDeliveryModifier, null); }
    public void setOpenItemCount(int argOpenItemCount) { setValue("OPEN_ITEM_COUNT", argOpenItemCount, null); }
    public void setPaymentSchedule(IPaymentSchedule argPaymentSchedule) { setRelated("PaymentSchedule", argPaymentSchedule, null); }
    public void setRoundedAmount(BigDecimal argRoundedAmount) { setValue("ROUNDED_AMOUNT", argRoundedAmount, null); }

    /** {@inheritDoc} A detail without a detail number gets the next one (the highest so far plus one). */
    public void addCustomerItemAccountDetail(ICustomerItemAccountDetail argCustomerItemAccountDetail) {
        // Numbering happens only when the detail's value under this key is null; a detail that
        // already carries a number keeps it, even one that repeats another detail's. The argument
        // must be an IDataModelImpl, or the cast throws ClassCastException.
        if (((dtv.data2.access.impl.IDataModelImpl) argCustomerItemAccountDetail).getValueSafe("CustAccountDetailNum") == null) {
            // Starting at 0 means an empty list gives number 1 and negative numbers never win; for
            // details numbered 1, 4 and 2 the new one gets 5. The result is written straight into
            // the DAO's value map rather than through setValue.
            long max = 0;
            for (ICustomerItemAccountDetail d : getCustItemAccountDetails()) {
                max = Math.max(max, d.getCustAccountDetailNum());
            }
            ((dtv.data2.access.impl.IDataModelImpl) argCustomerItemAccountDetail).getDAO().getValues()
                    .put("CUST_ACCOUNT_DETAIL_NUM", max + 1);
        }
        // Adding comes after the numbering, so the new detail is not part of the scan that picks
        // its own number.
        addToList("CustItemAccountDetails", argCustomerItemAccountDetail, ADD_CUSTITEMACCOUNTDETAILS);
    }
}
