/*
 * Extends the customer account with charge-account data: credit limit, hold and corporate flags,
 * purchase-order rules, a list of users and a list of history entries. Available credit is kept
 * derived: setCreditLimit and the overridden setAccountBalance each store their value first and
 * then recompute it as limit minus balance. getLastPaymentAccountHistory scans the history list
 * for the newest payment.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link ICustomerConsumerChargeAccount}.
 */
public class CustomerConsumerChargeAccountModel extends CustomerAccountModel implements ICustomerConsumerChargeAccount {

    private static final long serialVersionUID = 1L;
    public void addChargeAccountHistory(IChargeAccountHistory argChargeAccountHistory) { addToList("ChargeAccountHistories", argChargeAccountHistory, null); }
    public void addChargeAccountUser(IChargeAccountUser argChargeAccountUser) { addToList("ChargeAccountUsers", argChargeAccountUser, null); }
    public String getAccountPurchaseOrderNumber() { return getString("ACCOUNT_PURCHASE_ORDER_NUMBER"); }
    public List<IChargeAccountHistory> getChargeAccountHistories() { return getList("ChargeAccountHistories"); }
    public List<IChargeAccountUser> getChargeAccountUsers() { return getList("ChargeAccountUsers"); }
    public BigDecimal getCreditLimit() { return getDecimal("CREDIT_LIMIT"); }
    public Boolean getIsCorporateAccount() { return getBooleanObject("IS_CORPORATE_ACCOUNT"); }
    public Boolean getOnHold() { return getBooleanValue("ON_HOLD"); }
    public Boolean getPoRequired() { return getBooleanObject("PO_REQUIRED"); }
    public void setAccountPurchaseOrderNumber(String argAccountPurchaseOrderNumber) { setValue("ACCOUNT_PURCHASE_ORDER_NUMBER", argAccountPurchaseOrderNumber, null); }
    /**
     * This setter is public, but the limit and balance setters below overwrite the value on every
     * change.
     */
    public void setAvailableCredit(BigDecimal argAvailableCredit) { setValue("AVAILABLE_CREDIT", argAvailableCredit, null); }
    public void setChargeAccountUsers(List<IChargeAccountUser> argChargeAccountUsers) { setList("ChargeAccountUsers", argChargeAccountUsers, null); }
    /** {@inheritDoc} The credit still available (the limit less the balance) follows it. */
    public void setCreditLimit(BigDecimal argCreditLimit) {
        setValue("CREDIT_LIMIT", argCreditLimit, null);
        // Runs after the store so the recompute reads the new limit.
        updateAvailableCredit();
    }

    /** {@inheritDoc} The credit still available (the limit less the balance) follows it. */
    @Override
    public void setAccountBalance(BigDecimal argAccountBalance) {
        super.setAccountBalance(argAccountBalance);
        // Every balance change made through this setter refreshes the available credit as well.
        updateAvailableCredit();
    }

    /* the credit available: the limit less the balance (the limit itself without a balance) */
    private void updateAvailableCredit() {
        BigDecimal limit = getCreditLimit();
        BigDecimal balance = getAccountBalance();
        if (limit != null) {
            // With a limit of 500 and a balance of 120 this stores 380; a balance of 600 gives
            // -100, since nothing clamps at zero. A null balance stores the limit itself, and a
            // null limit leaves the available credit unchanged.
            setAvailableCredit((balance == null) ? limit : limit.subtract(balance));
        }
    }
    public void setIsCorporateAccount(Boolean argIsCorporateAccount) { setValue("IS_CORPORATE_ACCOUNT", argIsCorporateAccount, null); }
    public void setOnHold(Boolean argOnHold) { setValue("ON_HOLD", argOnHold, null); }
    public void setPoRequired(Boolean argPoRequired) { setValue("PO_REQUIRED", argPoRequired, null); }

    /** {@inheritDoc} The PAYMENT history entry with the latest activity date, or null. */
    public IChargeAccountHistory getLastPaymentAccountHistory() {
        IChargeAccountHistory last = null;
        for (IChargeAccountHistory h : getChargeAccountHistories()) {
            // Matches the activity code against PAYMENT exactly, case included, and skips entries
            // that have no date.
            if ("PAYMENT".equals(h.getActivityEnum()) && h.getActivityDate() != null
                    && (last == null || h.getActivityDate().after(last.getActivityDate()))) {
                // The after check is strict, so of two payments with the same date the one earlier
                // in the list is kept. An empty list returns null.
                last = h;
            }
        }
        return last;
    }
}
