/*
 * Validates a serial number entered for a returned sale line. The inventory check always runs and
 * fails outright when the serial number is not valid for incoming stock at this retail location.
 * The check against the original transaction runs only when configuration enables it and an
 * original transaction is in scope. It gives an overridable result when no line on that
 * transaction matches the item and serial, or when the matching line has nothing left to return.
 */
package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateReturnSerializedItemRule
        extends AbstractValidationRule {

    @Inject private InventoryLookupHelper _invLookupHelper;
    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IRetailTransaction currOrigTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        // Unlike the original-transaction check, this check has no configuration switch and runs
        // before it, so an invalid serial never reaches the transaction lookup.
        boolean isSerialNumberValid = _invLookupHelper.isSerialNumberValidForIncoming(saleItem.getItem(), serialNumber,
                _stationState.getRetailLocationId());
        if (!isSerialNumberValid) {
            return SimpleValidationResult.getFailed("_validatemessage50");
        }
        if (_sysConfig.getValidateReturnSerialNumberAgainstOriginalTrans() && currOrigTrans != null) {
            // The lookup matches on both the item id and the serial number, so the same item with
            // a different serial counts as not found.
            ISaleReturnLineItem line = _returnMgr.findOriginalItem(currOrigTrans, saleItem.getItemId(), serialNumber);
            if (line == null) {
                // The not-found message names the item id and is overridable under the
                // quantity-exceeded privilege, while the already-returned case below uses the
                // not-in-original-transaction privilege.
                return ValidationResult.getOverridable(
                        FF.getTranslatable("_validatemessage4",
                                new IFormattable[] {FF.getSimpleFormattable(saleItem.getItemId())}),
                        _securityUtil.getPrivilege("RETURN_QUANTITY_EXCEED_ORIG_QUANTITY"));
            } else if (line.getQuantityAvailableForReturn().compareTo(BigDecimal.ZERO) <= 0) {
                // Zero or negative available quantity means this serialized unit was already
                // returned.
                return ValidationResult.getOverridable(FF.getTranslatable("_serializedItemAlreadyReturned"),
                        _securityUtil.getPrivilege("RETURN_ITEM_NOT_IN_ORIG_TRANS"));
            }
        }
        return IValidationResult.SUCCESS;
    }
}
