/*
 * Feeds the inherited deposit prompt with the deposit fee type, fixed amount and percentage
 * configured for the account type in scope, and reads each from the helper's configuration on
 * every call. The override error prompt key is built from the type's name, so each account type
 * needs a prompt key of its own.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractPromptCustAccountDepositOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Displays deposit amount and gives user ability to override deposit
 */
public class PromptDepositAmountOp extends AbstractPromptCustAccountDepositOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    protected String getDepositFeeType() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(accountType).getDepositFeeType();
    }

    /** {@inheritDoc} */
    @Override
    protected BigDecimal getDepositFixedAmount() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(accountType).getDepositFixedAmount();
    }

    /** {@inheritDoc} */
    @Override
    protected BigDecimal getDepositPercentage() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return _ccaHelper.getCustomerAccountConfig(accountType).getDepositPercentage();
    }

    /** {@inheritDoc} */
    @Override
    protected String getErrorPromptKey() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // For a type named LAYAWAY, for example, the key becomes LAYAWAY_DEPOSIT_OVERRIDE.
        return accountType.getName() + "_DEPOSIT_OVERRIDE";
    }

}
