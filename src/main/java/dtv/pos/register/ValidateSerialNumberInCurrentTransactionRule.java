/*
 * Rejects an entered serial number when the same item and serial already appear on a non-voided
 * line of the current transaction, or on a kit component of one. The item comes from the current
 * line, or from the scoped kit component item when there is one. Plain lines are compared directly
 * and kit lines through their component modifiers. A kit current line is also checked on its own,
 * and any match gives the same failure message.
 */
package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.kits.KitUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class ValidateSerialNumberInCurrentTransactionRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    /**
     * Validates that serial number is not already on transaction.
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        // CURRENT_SALE_LINE must be set, because a null here throws on the next line.
        ISaleReturnLineItem currentLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        boolean isReturnItem = currentLine.getReturn();
        IPosTransaction trans = _transactionScope.getTransaction();

        // On a return with an original sale line in scope, that original line becomes the line
        // skipped in the scan and, if it is a kit, the one whose components are checked.
        if (isReturnItem) {
            if (getScopedValue(ValueKeys.ORIGINAL_SALE_LINE) != null) {
                currentLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
            }
        }

        // When a kit component item is in scope, its item id replaces the line's item id, so the
        // serial is matched against that component.
        IItem kitItem = (IItem)getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        IKitComponentModifier itemKitComponent = (IKitComponentModifier)getScopedValue(ValueKeys.SELECTED_KIT_COMPONENT);
        String itemID = currentLine.getItemId();
        if (kitItem != null) {
            itemID = kitItem.getItemId();
        }
        if (trans != null) {
            List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
            // The loop does not stop at a match; later matches only set the same failure again.
            for (ISaleReturnLineItem line : lineItems) {
                // Kit lines are not skipped by object id, so the current kit line is scanned here
                // too; the helper excludes only the selected component.
                if (KitUtils.isKit(line)) {
                    if (validateWithKitComponents(line, itemID, serialNumber, itemKitComponent)) {
                        result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                    }
                } else {
                    // The current line is skipped so that the serial it already carries is not
                    // counted as a duplicate.
                    if (!ObjectUtils.equivalent(line.getObjectId(), currentLine.getObjectId())) {
                        if (ObjectUtils.equivalent(line.getItemId(), itemID)
                                && ObjectUtils.equivalent(line.getSerialNumber(), serialNumber)
                                && !line.getVoid()) {
                            result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                        }
                    }
                }
            }
        }
        // The current line may not be on the transaction, so a kit current line is checked
        // directly; returns use the count-limited check.
        if (KitUtils.isKit(currentLine)) {
            if (isReturnItem) {
                if (validateWithKitComponentsOnReturn(currentLine, itemID, serialNumber)) {
                    result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                }
            } else {
                if (validateWithKitComponents(currentLine, itemID, serialNumber, itemKitComponent)) {
                    result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                }
            }
        }
        return result;
    }

    /**
     * Validates that serial number is not already on transaction returns true if already on transaction.
     */
    private boolean validateWithKitComponents(ISaleReturnLineItem lineItem,
                                              String currentItemID, String serialNumber, IKitComponentModifier argItemKitComponent) {
        String itemKitComponentId = null;
        if (argItemKitComponent != null) {
            itemKitComponentId = argItemKitComponent.getObjectIdAsString();
        }

        for (IKitComponentModifier kitComponentModifier : lineItem.getKitComponentModifiers()) {

            // Skipping the selected component keeps a serial being entered for that component from
            // matching itself.
            if(!StringUtils.equivalentIgnoreCase(itemKitComponentId,kitComponentModifier.getObjectIdAsString())){
                if (ObjectUtils.equivalent(kitComponentModifier.getComponentItemId(), currentItemID)
                        && ObjectUtils.equivalent(kitComponentModifier.getSerialNumber(), serialNumber)
                        && !lineItem.getVoid()) {
                    return true;
                }
            }
        }
        return false;
    }

    //Check the kit components on the original return line for the same item Id and serial number.
    private boolean validateWithKitComponentsOnReturn(ISaleReturnLineItem lineItem, String currentItemID, String serialNumber) {
        // Counts the components with a serial seen so far, and the scan stops with no match once
        // that count reaches CURRENT_KIT_COMPONENT_COUNT minus one. With a count of 2, components
        // are compared up to and including the first serialized one, and the next pass returns
        // false. With a count of 1, nothing is compared. Without that scoped value, every
        // component is checked.
        int currentSerializedComponentChecks = 0;
        for (IKitComponentModifier kitComponentModifier : lineItem.getKitComponentModifiers()) {
            if (getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT) != null) {
                if (currentSerializedComponentChecks >= (Integer)getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_COUNT) - 1) {
                    return false;
                }
            }
            if (kitComponentModifier.getSerialNumber() != null) {
                currentSerializedComponentChecks++;
            }
            if (ObjectUtils.equivalent(kitComponentModifier.getComponentItemId(), currentItemID)
                    && ObjectUtils.equivalent(kitComponentModifier.getSerialNumber(), serialNumber)
                    && !lineItem.getVoid()) {
                return true;
            }
        }
        return false;
    }
}
