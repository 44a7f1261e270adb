/*
 * Checks whether the item in scope may be added to a send sale. It fails with a message naming the
 * item's id and description when the item's options disallow send sale. It then fails on a
 * not-available or recalled availability code, and otherwise succeeds.
 */
package dtv.pos.sendsale.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemAvailabilityCode;

public class ValidateAllowItemSendSaleRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // The send-sale flag is checked before availability, so an item that is both disallowed
        // and recalled reports the send-sale message.
        if (item.getOptions().getDisallowSendSale()) {
            IFormattable[] args = {FF.getLiteral(item.getItemId()),
                    FF.getSimpleFormattable(item.getDescription())};
            IFormattable msg = FF.getTranslatable("_validatemessageSendSale",
                    args);
            return SimpleValidationResult.getFailed(msg);
        }

        // check if the item can be sold
        String availCode = item.getOptions().getItemAvailabilityCode();
        // Both codes are compared ignoring case, and a null availability code matches neither, so
        // the item passes.
        if (ItemAvailabilityCode.NA.getName().equalsIgnoreCase(availCode)) {
            return SimpleValidationResult.getFailed("_saleItemNotAvailable");
        }

        if (ItemAvailabilityCode.RECALL.getName()
                .equalsIgnoreCase(availCode)) {
            return SimpleValidationResult.getFailed("_saleItemRecalled");
        }
        return IValidationResult.SUCCESS;
    }
}
