/*
 * Blocks adding to a special order once the open detail quantity of the helper's current account
 * has reached the configured maximum number of special order items.
 */
package dtv.pos.register.specorder.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/** Checks whether the special order has exceeded the limit on amount of items allowed. */
public class ValidateMaxSpecOrderItemsRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        int maxItems = _sysConfig.getMaxNumberSpecOrderItems();

        ICustomerItemAccount currentAccount = _specOrderHelper.getCurrentAccount();

        int itemCount = _accountHelper.getOpenAccountDetailQuantity(currentAccount).intValue();
        // The check uses >=, so reaching the limit fails: with a maximum of 10, an account with 10
        // open items fails while 9 passes, and a maximum of 0 always fails.
        if (itemCount >= maxItems) {
            IFormattable max = FF.getSimpleFormattable(Integer.valueOf(maxItems), FormatterType.INTEGER);
            IFormattable errorMessage = FF.getTranslatable("_validatemessage37", new IFormattable[] {max});
            // This failure is not overridable, unlike the minimum total rule.
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }

}
