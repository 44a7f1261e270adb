/*
 * Stops more items from being added to the current layaway account once its open detail quantity
 * reaches the configured maximum. The failure message states that maximum as an integer.
 */
package dtv.pos.register.layaway.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * Ensures that a layaway account does not get too many items based on the maximum number allowed by configuration.
 */
public class ValidateMaxLayawayItemsRule
    extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        int maxItems = _sysConfig.getMaxNumberLayawayItems();
        ICustomerItemAccount currentAccount = _layawayHelper.getCurrentAccount();
        // The open detail quantity comes from the account helper and is converted with intValue,
        // which drops any fractional part.
        int itemCount = _accountHelper.getOpenAccountDetailQuantity(currentAccount).intValue();
        // Using >= means the limit is already hit at the maximum. With a maximum of 5, a count of
        // 5 fails, while a count of 4 passes.
        if (itemCount >= maxItems) {
            IFormattable max = FF.getSimpleFormattable(maxItems, FormatterType.INTEGER);
            IFormattable errorMessage = FF.getTranslatable("_validatemessage25", new IFormattable[] {max});
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }

}
