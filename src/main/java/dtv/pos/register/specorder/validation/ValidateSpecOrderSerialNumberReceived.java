/*
 * Validates a serial number entered for the current item in two stages: the inventory helper first
 * checks that it is valid for outgoing at this retail location, then the serialized-items utility
 * rebuilds its item-to-serial map from the special order account and looks for the item ID and
 * serial pair. A null or empty serial passes without any check.
 */
package dtv.pos.register.specorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountSerializedItemsUtils;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Validates that an entered serial number is valid and matches the current special order.
 */
public class ValidateSpecOrderSerialNumberReceived extends AbstractValidationRule {

    @Inject
    private InventoryLookupHelper _invLookupHelper;
    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private CustomerAccountSerializedItemsUtils _accountSNUtils;

    /** Basic constructor */
    public ValidateSpecOrderSerialNumberReceived() {
    }

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        ICustomerItemAccount account = _specOrderHelper.getCurrentAccount();
        // The scoped value is unwrapped with EncString.getSensitiveData before it is tested or
        // compared.
        String serial = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // Check if the entered serial number matches any serial number from the customer order
        if (serial != null && !serial.isEmpty()) {
            boolean isSerialNumberValid =
                    _invLookupHelper.isSerialNumberValidForOutgoing(item, serial,
                            _stationState.getRetailLocationId(), null);
            if (isSerialNumberValid && account != null) {
                // The map is erased and recreated before each lookup, and both branches return, so
                // the result comes from the first detail's parent account; an account with no
                // details falls through to the final check.
                for (ICustomerItemAccountDetail custItem : account.getCustItemAccountDetails()) {
                    _accountSNUtils.itemSerialNumbersMapErase();
                    _accountSNUtils.itemSerialNumbersMapCreateValid(custItem.getParentCustItemAccount());

                    if (_accountSNUtils.itemSerialNumbersMapRecordExists(item.getItemId(), serial)) {
                        return IValidationResult.SUCCESS;
                    } else {
                        return SimpleValidationResult
                                .getFailed("_invalidSerialNumberUnmatched");
                    }
                }
            }
            // Reached when the serial is invalid, or valid with no account or no details: a valid
            // serial then passes, and an invalid one fails with the duplicate message.
            return isSerialNumberValid ? IValidationResult.SUCCESS : SimpleValidationResult
                            .getFailed("_invalidSerialNumberDuplicate");
        }

        return IValidationResult.SUCCESS;
    }

}
