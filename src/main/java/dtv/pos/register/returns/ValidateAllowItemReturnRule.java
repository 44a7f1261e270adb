package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Script Validation Rule that checks whether the current {@link IItem} is returnable. If the
 * current item is not returnable, it returns failure with an overridable message. Item is not
 * returnable if it is flagged as not returnable, or if it is the default donation item and
 * returning donation items is not allowed.
 */
public class ValidateAllowItemReturnRule extends AbstractSecuredValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // With no current item the rule passes.
        if (item != null) {
            // Missing item options throw instead of failing validation.
            if (item.getOptions() == null) {
                throw new RuntimeException(
                        "Unable to find item options of the item: " + item.getItemId()
                                + ". Its most likely that the item options data of this item is missing from the story primary database.");
            }
            // && binds before ||, so a not-returnable item always fails, while the donation item,
            // matched case-insensitively, fails only when donation returns are disallowed.
            if (item.getOptions().getNotReturnable() || item.getItemId()
                    .equalsIgnoreCase(_sysConfig.getDonationDefaultNonMerchItemId())
                    && !_sysConfig.getAllowReturnDonationItems()) {
                IFormattable[] itemArgs = {FF.getLiteral(item.getItemId()),
                        FF.getSimpleFormattable(item.getDescription())};
                // The message key depends on whether the privilege can be overridden.
                IFormattable errorMessage = FF
                        .getTranslatable(getPrivilege().getOverridable() ? "_itemNotAllowedForReturnOverride"
                                : "_itemNotAllowedForReturn", itemArgs);
                return ValidationResult.getOverridable(errorMessage, getPrivilege());
            }
        }
        return IValidationResult.SUCCESS;
    }
}
