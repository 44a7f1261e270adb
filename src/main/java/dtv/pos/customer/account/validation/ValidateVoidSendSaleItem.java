/*
 * Lets a send sale item detail be voided only when it belongs to the current account of the
 * current type. Otherwise it fails with a message that shows the current account id.
 */
package dtv.pos.customer.account.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;

public class ValidateVoidSendSaleItem extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public IValidationResult validate() {

        ICustomerItemAccountDetail detail = getScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL);
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);

        // A current account must exist for this type. The later equals call is made on the
        // detail's id, so that id must not be null; a null current id only makes the check fail.
        String currentId = _accountHelper.getCurrentAccount(accountType).getCustAccountId();

        // Check that the detail being voided is for this send sale transaction.
        if (!detail.getCustAccountId().equals(currentId)) {
            // The id goes in as a literal, so it is shown exactly as stored, without translation.
            IFormattable msg = FF.getTranslatable("_sendSaleItemNotVoidable", FF.getLiteral(currentId));
            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }
}
