package dtv.tenderauth;

import dtv.xst.dao.trl.IAuthorizableLineItem;

import java.math.BigDecimal;

/**
 * A request to authorize (or void) a tender or a stored value card activity.
 */
public interface IAuthRequest {
    /** @return the auth method code */
    String getAuthMethodCode();

    /** @return the request type */
    AuthRequestType getRequestType();

    /** @return the line item */
    IAuthorizableLineItem getLineItem();

    /** @return the automatic */
    boolean isAutomatic();

    /** @return the account number */
    String getAccountNumber();

    /** @param argAccountNumber the account number */
    void setAccountNumber(String argAccountNumber);

    /** @return the amount */
    BigDecimal getAmount();

    /** @param argAmount the amount */
    void setAmount(BigDecimal argAmount);

    /** @return the currency id */
    String getCurrencyId();

    /** @param argCurrencyId the currency id */
    void setCurrencyId(String argCurrencyId);
}
