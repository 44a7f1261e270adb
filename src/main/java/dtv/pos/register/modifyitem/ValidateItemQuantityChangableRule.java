/*
 * Decides whether the quantity of the current sale line may be changed, and a line without an item
 * passes. It fails with _validatemessage1 when the item forces a quantity of one, is serialized,
 * or is a kit with any serial-numbered component. It also fails that way for a non-kit weighed by
 * an entry method other than KEYBOARD. It fails with _validatemessage2 when a non-void child is
 * linked through an association type that restricts parent quantity.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.item.barcode.ItemWeightEntryMethodCode;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

public class ValidateItemQuantityChangableRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = saleLine.getItem();

        // With no item, the line is allowed at once and the association check is skipped too.
        if (item == null) {
            return IValidationResult.SUCCESS;
        }

        if (item.getOptions().getForceQuantityOfOne()) {
            return SimpleValidationResult.getFailed("_validatemessage1");
        }
        if (item.getSerializedItem()) {
            return SimpleValidationResult.getFailed("_validatemessage1");
        }
        // For kits the weight entry method is not checked; any component with a serial number
        // blocks the change.
        if (KitUtils.isKit(item)) {
            for (IKitComponentModifier kitComponent : saleLine.getKitComponentModifiers()) {
                if (kitComponent.getSerialNumber() != null) {
                    return SimpleValidationResult.getFailed("_validatemessage1");
                }
            }
        } else if (saleLine.getWeightEntryMethodCode() != null) {
            // A null entry method passes; among set methods only KEYBOARD, compared by enum name,
            // allows a change.
            if (!ItemWeightEntryMethodCode.KEYBOARD.name().equals(saleLine.getWeightEntryMethodCode())) {
                return SimpleValidationResult.getFailed("_validatemessage1");
            }
        }

        // Reached only when every item check passed, so the association check decides the result.
        return validateLineItemAsscModifiers(saleLine);
    }

    protected IValidationResult validateLineItemAsscModifiers(ISaleReturnLineItem lineItem) {
        List<ILineItemAssociationModifier> lineItemAsscMods = lineItem.getLineItemAssociationModifiers();
        for (ILineItemAssociationModifier mod : lineItemAsscMods) {
            ILineItemAssociationTypeCode assocType = mod.getLineItemAssociationTypeCode();

            // Null child lines and null type codes are tolerated and never block; only a non-void
            // child under a quantity-restricting type fails.
            if (mod.getChildLineItem() != null && !mod.getChildLineItem().getVoid() && assocType != null &&
                    assocType.getParentRestrictQuantity()) {
                return SimpleValidationResult.getFailed("_validatemessage2");
            }
        }
        return IValidationResult.SUCCESS;
    }
}
