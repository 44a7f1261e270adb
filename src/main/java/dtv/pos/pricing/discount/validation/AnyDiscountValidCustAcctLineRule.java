/*
 * Checks, before a discount is applied on a customer account, that the current discount can reach
 * at least one line. A line-item discount is checked against the sale line in scope. Any other
 * application method is checked against the current account's open lines together with the
 * transaction. An empty result fails, with a message that depends on whether one line or a group
 * was expected.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Validation rule that validates if any discount line is valid for the discount
 */
public class AnyDiscountValidCustAcctLineRule extends AbstractValidationRule {
    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    private CustomerAccountHelper _custAcctHelper;
    @Inject
    private TransactionScope _transactionScope;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        List<ISaleReturnLineItem> validLines = new ArrayList<>();

        // Only a LINE_ITEM code takes this branch; TRANSACTION, GROUP and unrecognised codes all
        // go to the account path.
        if (DiscountApplicationMethod.LINE_ITEM.matches(discount.getApplicationMethodCode())) {
            ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            validLines = _discountHelper.getValidLineItem(lineItem, discount, accountType);
        } else {
            ICustomerItemAccount acct = _custAcctHelper.getCurrentAccount(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
            // With no current account for the type, validLines stays empty and the rule fails with
            // the group message.
            if (acct != null) {
                Collection<? extends ISaleReturnLineItem> layawaySaleItems = _custAcctHelper.getOpenAccountLines(acct,
                        true);
                validLines = _discountHelper.getValidGroupTransactionLines(_transactionScope.getTransaction(),
                        new ArrayList<>(layawaySaleItems), discount, accountType);
            }
        }

        if (validLines.isEmpty()) {
            // The application method is tested again only to choose the message key.
            if (DiscountApplicationMethod.LINE_ITEM.matches(discount.getApplicationMethodCode())) {
                return SimpleValidationResult.getFailed("_cantApplyDiscountToOne");
            } else {
                return SimpleValidationResult.getFailed("_cantApplyDiscountToAny");
            }
        }

        return IValidationResult.SUCCESS;
    }

}
