/*
 * Passes only when the customer account for the scoped account type is open with a zero balance.
 * Otherwise it fails with a translated message naming that account type.
 */
package dtv.pos.register.cca.validation;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ReserveCCAValidationRule extends AbstractSecuredValidationRule {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Inject
    protected FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        ICustomerAccountType type = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
        // compareTo ignores scale, so a balance of 0.00 counts as zero while 0.01 fails. The state
        // code must equal the OPEN name exactly.
        if (CustomerAccountStateType.OPEN.getName().equals(account.getCustAccountStateCode())
            && BigDecimal.ZERO.compareTo(account.getAccountBalance()) == 0) {
            return IValidationResult.SUCCESS;
        }
        IFormattable fmtAcctType = _ccaHelper.getCustomerAccountText(type);
        // The same account type text fills both placeholders of the translated message.
        IFormattable message = FF.getTranslatable("_ccaPickReserveStatusIncorrect",
            new IFormattable[] {fmtAcctType, fmtAcctType});
        return SimpleValidationResult.getFailed(message);
    }
}
