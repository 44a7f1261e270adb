/*
 * Edit model with a single BigDecimal field for a house account's credit limit. It is built with
 * translated default title and description or with given ones.
 */
package dtv.pos.houseaccount.model;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

import java.math.BigDecimal;

public class HouseAcctEditCreditLimitModel extends BasicEditModel {

    /**
     * Private field key; it equals the property name behind the getter and setter below.
     */
    private static final String CUSTOMER_HOUSE_ACCOUNT_CREDIT_LIMIT_FIELD =
            "customerHouseAccountCreditLimit";

    /**
     * Starts at zero rather than null, so the getter returns 0 until a value is set; the setter
     * accepts any value, null included.
     */
    private BigDecimal customerHouseAccountCreditLimit_ = BigDecimal.ZERO;

    /**
     * Create a new instance of the model with default title and description
     */
    public HouseAcctEditCreditLimitModel() {
        this(FF.getTranslatable("_custHouseAccountEditCreditLimitTitle"),
             FF.getTranslatable("_custHouseAccountEditCreditLimitDescription"));
    }

    public HouseAcctEditCreditLimitModel(IFormattable argTitle, IFormattable argDescription) {
        super(argTitle, argDescription);

        addField(CUSTOMER_HOUSE_ACCOUNT_CREDIT_LIMIT_FIELD, BigDecimal.class);
        initializeFieldState();
    }

    public BigDecimal getCustomerHouseAccountCreditLimit() {
        return customerHouseAccountCreditLimit_;
    }

    public void setCustomerHouseAccountCreditLimit(BigDecimal argValue) {
        customerHouseAccountCreditLimit_ = argValue;
    }

}
