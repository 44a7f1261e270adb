/*
 * Blocks the return of voucher lines whose configured voucher category matches the category given
 * to the rule, through the "voucherCategory" parameter or setVoucherCategory. Non-voucher lines
 * and other categories pass. A match always yields an overridable result tied to the rule's
 * privilege, and the message key depends on whether that privilege is overridable.
 */
package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;

import javax.inject.Inject;

public class ValidateAllowVoucherReturnByCategoryRule extends AbstractSecuredValidationRule {

    private static final String VOUCHER_CATEGORY_PARAM = "voucherCategory";

    @Inject
    private VoucherConfigHelper _vcHelper;

    /**
     * Null until configured. In that case equalsIgnoreCase below is false, so no voucher is
     * blocked.
     */
    String voucherCategory_;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // The parameter name is matched case-insensitively, and every other parameter goes to the
        // superclass.
        if (VOUCHER_CATEGORY_PARAM.equalsIgnoreCase(argName)) {
            voucherCategory_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @param argVoucherCategory the voucher category
     */
    public void setVoucherCategory(String argVoucherCategory) {
        voucherCategory_ = argVoucherCategory;
    }

    @Override
    public IValidationResult validate() {

        ISaleReturnLineItem lineItem = getLineItem();

        if (lineItem == null) {
            return SimpleValidationResult.getFailed();
        }

        if (lineItem instanceof IVoucherLineItem) {
            // get voucher category from voucher config
            String voucherType = ((IVoucherLineItem) lineItem).getVoucherTypeCode();
            // The category comes from the voucher configuration for the line's voucher type code,
            // not from the line itself.
            VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);

            if (vc.getVoucherCategory().equalsIgnoreCase(voucherCategory_)) {
                // The item named in the message is the scoped current item, not the item on the
                // original line.
                IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

                IFormattable[] itemArgs = { FF.getLiteral(item.getItemId()), FF.getSimpleFormattable(item.getDescription()) };
                IFormattable errorMessage = FF.getTranslatable(getPrivilege().getOverridable() ?
                        "_itemNotAllowedForReturnOverride" : "_itemNotAllowedForReturn", itemArgs);

                return ValidationResult.getOverridable(errorMessage, getPrivilege());
            }
        }

        return IValidationResult.SUCCESS;
    }

    protected ISaleReturnLineItem getLineItem() {
        return getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
    }
}
