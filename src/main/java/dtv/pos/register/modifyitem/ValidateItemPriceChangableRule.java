/*
 * Decides whether the price of the current sale line may be changed. It fails with
 * _itemPriceChangeNotAllowed in five cases: a void line; a line with any non-void group discount;
 * an authorizable line with a non-empty authorization code; a sale line whose item disallows price
 * changes; or a line with a non-void child linked by an association type that restricts parent
 * price. Otherwise it returns SUCCESS.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

public class ValidateItemPriceChangableRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (lineItem.getVoid()) {
            return SimpleValidationResult.getFailed("_itemPriceChangeNotAllowed");
        }

        // Only modifiers with the GROUP_DISCOUNT reason code are fetched, and the loop ignores the
        // void ones.
        List<IRetailPriceModifier> groupDiscs = lineItem.getRetailPriceModifierByTypeCode(
                RetailPriceModifierReasonCode.GROUP_DISCOUNT.getName());

        for (IRetailPriceModifier groupDisc : groupDiscs) {
            if (!groupDisc.getVoid()) {
                // an active group discount is reason enough to disallow price changes
                return SimpleValidationResult.getFailed("_itemPriceChangeNotAllowed");
            }
        }

        // Only authorizable lines carry an authorization code; a non-empty one blocks the change.
        if (lineItem instanceof IAuthorizableLineItem) {
            if (!StringUtils.isEmpty(((IAuthorizableLineItem) lineItem).getAuthorizationCode())) {
                return SimpleValidationResult.getFailed("_itemPriceChangeNotAllowed");
            }
        }

        IItem item = lineItem.getItem();
        // A line with no item skips this check. The disallow-price-change option applies only to
        // sales, so a return line of such an item may still be repriced.
        if (item != null && item.getOptions().getDisallowPriceChange()) {
            if (!lineItem.getReturn()) {
                return SimpleValidationResult.getFailed("_itemPriceChangeNotAllowed");
            }
        }

        // The association check runs last, and its result becomes the rule's result.
        return validateLineItemAsscModifiers(lineItem);
    }

    protected IValidationResult validateLineItemAsscModifiers(ISaleReturnLineItem lineItem) {
        List<ILineItemAssociationModifier> lineItemAsscMods = lineItem.getLineItemAssociationModifiers();
        for (ILineItemAssociationModifier mod : lineItemAsscMods) {
            // A void child never blocks; a non-void child blocks when its association type
            // restricts parent price, and the first such modifier decides.
            if (!mod.getChildLineItem().getVoid() && mod.getLineItemAssociationTypeCode().getParentRestrictPrice()) {
                return SimpleValidationResult.getFailed("_itemPriceChangeNotAllowed");
            }
        }
        return IValidationResult.SUCCESS;
    }
}
