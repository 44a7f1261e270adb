package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.List;

/**
 * A house (charge) account.
 */
public interface ICustomerConsumerChargeAccount
        extends ICustomerAccount {

    /**
     * Adds a charge account history.
     * @param argChargeAccountHistory the charge account history
     */
    void addChargeAccountHistory(IChargeAccountHistory argChargeAccountHistory);

    /**
     * Adds a charge account user.
     * @param argChargeAccountUser the charge account user
     */
    void addChargeAccountUser(IChargeAccountUser argChargeAccountUser);

    /** @return the account purchase order number */
    String getAccountPurchaseOrderNumber();

    /** @return the charge account histories */
    List<IChargeAccountHistory> getChargeAccountHistories();

    /** @return the charge account users */
    List<IChargeAccountUser> getChargeAccountUsers();

    /** @return the credit limit */
    BigDecimal getCreditLimit();

    /** @return the is corporate account */
    Boolean getIsCorporateAccount();

    /** @return the latest payment in the account history, or null */
    IChargeAccountHistory getLastPaymentAccountHistory();

    /** @return the on hold */
    Boolean getOnHold();

    /** @return the po required */
    Boolean getPoRequired();

    /** @param argAccountPurchaseOrderNumber the account purchase order number */
    void setAccountPurchaseOrderNumber(String argAccountPurchaseOrderNumber);

    /** @param argAvailableCredit the available credit */
    void setAvailableCredit(BigDecimal argAvailableCredit);

    /** @param argChargeAccountUsers the charge account users */
    void setChargeAccountUsers(List<IChargeAccountUser> argChargeAccountUsers);

    /** @param argCreditLimit the credit limit */
    void setCreditLimit(BigDecimal argCreditLimit);

    /** @param argIsCorporateAccount the is corporate account */
    void setIsCorporateAccount(Boolean argIsCorporateAccount);

    /** @param argOnHold the on hold */
    void setOnHold(Boolean argOnHold);

    /** @param argPoRequired the po required */
    void setPoRequired(Boolean argPoRequired);
}
