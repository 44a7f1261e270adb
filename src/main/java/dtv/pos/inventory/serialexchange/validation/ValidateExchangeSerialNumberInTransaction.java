/*
 * Rejects an entered serial number when the same item with the same serial number already appears
 * on the transaction held in scope. It resolves the item ID from the selected exchange model, then
 * walks the transaction's sale/return lines. For kit lines it checks each component, and for other
 * lines it checks the line itself, returning either a failure keyed
 * "_serializedItemAlreadyOnTransaction" or success.
 */
package dtv.pos.inventory.serialexchange.validation;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.kits.KitUtils;
import dtv.util.ObjectUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Validates that the scanned SN does not already appear on the transaction.
 */
public class ValidateExchangeSerialNumberInTransaction extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IDataModel currentExchangeModel = (IDataModel) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        // Stays null when the selected model is neither a sale/return line nor a kit component.
        String itemID = null;
        if (currentExchangeModel instanceof ISaleReturnLineItem) {
            itemID = ((ISaleReturnLineItem) currentExchangeModel).getItemId();
        } else if (currentExchangeModel instanceof IKitComponentModifier) {
            itemID = ((IKitComponentModifier) currentExchangeModel).getComponentItemId();
        }

        // With no transaction in scope the rule succeeds without checking anything.
        if (trans != null) {

            List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);

            for (ISaleReturnLineItem line : lineItems) {
                // Kit lines are matched by each component's item ID and serial number rather than
                // by the line's own values.
                if (KitUtils.isKit(line)) {
                    for (IKitComponentModifier kitComponent : line.getKitComponentModifiers()) {
                        if (kitComponent.getComponentItemId()
                                .equals(itemID)
                                && kitComponent.getSerialNumber()
                                .equals(serialNumber)) {

                            // A kit match returns at once, while a match on a plain line only
                            // records the failure and lets the loop continue; the final result is
                            // the same.
                            result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                            return result;
                        }
                    }
                } else {
                    if (ObjectUtils.equivalent(line.getItemId(), itemID) && ObjectUtils.equivalent(
                            line.getSerialNumber(), serialNumber)) {
                        result = SimpleValidationResult.getFailed("_serializedItemAlreadyOnTransaction");
                    }
                }
            }
        }

        return result;
    }
}
