/*
 * Validates a serial number entered for a kit component being returned. When configuration enables
 * it, an inventory check fails outright if the serial number is not valid for incoming stock at
 * this retail location. A second check runs only when configuration enables it and an original
 * transaction is in scope. It looks up the matching kit component line on that transaction and
 * gives an overridable result when the line is missing or has no quantity left to return.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateReturnKitComponentSerialNumberRule
        extends AbstractValidationRule {

    @Inject private InventoryLookupHelper _invLookupHelper;
    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // The entered serial number is unwrapped from its EncString form so that both lookups work
        // on the plain value.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem item = getScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM);
        IRetailTransaction currOrigTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        if (_sysConfig.validateItemSerialNumber()) {
            boolean isSerialNumberValid = _invLookupHelper.isSerialNumberValidForIncoming(item, serialNumber,
                            _stationState.getRetailLocationId());
            if (!isSerialNumberValid) {
                return SimpleValidationResult.getFailed("_validatemessage50");
            }
        }

        // A null original transaction skips this whole check, so a return with no original
        // transaction only gets the inventory check.
        if (_sysConfig.getValidateReturnSerialNumberAgainstOriginalTrans() && currOrigTrans != null) {
            ISaleReturnLineItem line = _returnMgr.findOriginalKitComponentItem(currOrigTrans, item.getItemId(),
                    serialNumber);
            if (line == null) {
                return ValidationResult.getOverridable(
                        FF.getTranslatable("_serializedItemNotFoundOnOriginalTrans"),
                        _securityUtil.getPrivilege("RETURN_ITEM_NOT_IN_ORIG_TRANS"));
            } else if (line.getQuantityAvailableForReturn().compareTo(BigDecimal.ZERO) <= 0) {
                // A found line whose available quantity is zero or negative means this serial was
                // already returned. Both overridable results here use the same privilege.
                return ValidationResult.getOverridable(FF.getTranslatable("_serializedItemAlreadyReturned"),
                        _securityUtil.getPrivilege("RETURN_ITEM_NOT_IN_ORIG_TRANS"));
            }
        }

        // Reached when each enabled check passes or is skipped.
        return IValidationResult.SUCCESS;
    }
}
