/*
 * Decides whether an original sale line may be returned at all. Items flagged not returnable, and
 * the donation item when donation returns are disabled, are refused outright or made overridable
 * through the RETURN_NOT_RETURNABLE_ITEM privilege. Any other item has its return quantity checked
 * against its maximum sale unit count and, for voucher lines, against the quantity still
 * available. getLineItem and getReturnQty are protected hooks that subclasses replace.
 */
package dtv.pos.register.returns.verification;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateAllowItemReturnVerificationRule extends AbstractSecuredValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {

        ISaleReturnLineItem lineItem = getLineItem();

        BigDecimal returnQty = getReturnQty();

        // A missing line or quantity fails with no message.
        if (lineItem == null || returnQty == null) {
            return SimpleValidationResult.getFailed();
        }

        // A line without an item skips every item check and succeeds.
        if (lineItem.getItem() != null) {
            IItem item = lineItem.getItem();

            // Because && binds tighter than ||, a not-returnable flag always blocks the return,
            // while the donation item blocks it only when donation returns are disallowed.
            if (item.getOptions()
                    .getNotReturnable()
                    || (item.getItemId()
                    .equalsIgnoreCase(_sysConfig.getDonationDefaultNonMerchItemId())) && !_sysConfig.getAllowReturnDonationItems()) {

                IFormattable[] itemArgs = {FF.getLiteral(item.getItemId()),
                        FF.getSimpleFormattable(item.getDescription())};
                IPrivilege itemNotReturnablePrivilege = _securityUtil.getPrivilege("RETURN_NOT_RETURNABLE_ITEM");
                // The result is a plain failure when the privilege is overridable but has no group
                // membership, or is not overridable. Only an overridable privilege with group
                // membership produces an overridable result.
                if (itemNotReturnablePrivilege.getOverridable() && itemNotReturnablePrivilege.getGroupMembership() == null) {
                    return SimpleValidationResult.getFailed(FF.getTranslatable("_itemNotAllowedForReturn", itemArgs));
                } else {
                    if (!itemNotReturnablePrivilege.getOverridable()) {
                        return SimpleValidationResult.getFailed(FF.getTranslatable("_itemNotAllowedForReturn",
                                itemArgs));
                    }
                    return ValidationResult.getOverridable(
                            FF.getTranslatable("itemNotAllowedForReturnOverride", itemArgs), itemNotReturnablePrivilege);
                }
            } else {
                // With a maximum of 5 and a return quantity of 6, this fails and names 5 as the
                // limit.
                if (item.getOptions()
                        .getMaximumSaleUnitCount() != null && NumberUtils.isGreaterThan(
                        returnQty,
                        item.getOptions().getMaximumSaleUnitCount())) {

                    IFormattable maxQty = FF.getSimpleFormattable(item
                            .getOptions()
                            .getMaximumSaleUnitCount(), FormatterType.DECIMAL);

                    return SimpleValidationResult.getFailed(FF.getTranslatable("_validatemessage4a", maxQty));

                } else if (lineItem instanceof IVoucherLineItem &&
                        returnQty.compareTo(lineItem.getQuantityAvailableForReturn()) > 0) {
                    return SimpleValidationResult.getFailed(FF.getTranslatable("_validatemessage4",
                            FF.getSimpleFormattable(lineItem.getItemId())));
                }
            }
        }

        return IValidationResult.SUCCESS;
    }

    protected ISaleReturnLineItem getLineItem() {
        return getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
    }

    protected BigDecimal getReturnQty() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        ReturnItemsInfo returnsSelected = getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        // Select-all returns the line's full available quantity; a single pick always counts as
        // one unit.
        if (returnsSelected.isSelectAll()) {
            return lineItem.getQuantityAvailableForReturn();
        } else {
            return BigDecimal.ONE;
        }
    }
}
