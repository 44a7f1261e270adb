/*
 * Decides whether the print-receipts-on-setup option is shown. It is denied when the transaction
 * scope marks the customer as not present, and otherwise when testLineItems, run over the current
 * ITEM-type line items with this class as the tester, returns true. testLineItem flags a line only
 * when it is not voided, is a sale/return line whose customer account modifier code names a
 * configurable account type, the helper deems it newly set up, and that type's configuration turns
 * print receipts on setup off.
 */
package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.LineItemType;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Determines if the print receipts on setup should be presented or not. It is denied when the customer is not
 * present or when a new configurable account item is set up whose account does not print receipts on setup.
 */
public class CCAPrintRcptsOnSetupVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    /**
     * Held as a Provider so get() is called on every check and reads whatever TransactionScope the
     * provider hands out at that moment.
     */
    @SuppressWarnings({"squid:S4049", "CdiInjectionPointsInspection"})
    @Inject
    @IgnoreSingletonValidation(justification = "This will be accessed from session-bound thread on mobile. The provider will return the appropriate mode controller.")
    private Provider<TransactionScope> _transactionScope;

    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        boolean testResult;
        // Voided lines never count.
        if (argLineItem.getVoid()) {
            testResult = false;
        } else {
            testResult = false;
            if (argLineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem line = (ISaleReturnLineItem) argLineItem;
                if (line.getCustomerAccountModifier() != null) {
                    // An account code that names no account type yields null, and that line is not
                    // flagged.
                    ICustomerAccountType accountType = CustomerAccountType.forName(line.getCustomerAccountModifier().getCustAccountCode());
                    if (accountType != null && accountType.isConfigurableType()) {
                        if (_ccaHelper.isDetailItemNew(line)) {
                            // A new configurable-account line is flagged only when its type's
                            // configuration does not print receipts on setup.
                            if (!_ccaHelper.getCustomerAccountConfig(accountType).getPrintRcptsOnSetup()) {
                                testResult = true;
                            }
                        }
                    }
                }
            }
        }

        return testResult;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Granted unless the customer is absent or a line item is flagged.
        IAccessLevel accessLevel = AccessLevel.GRANTED;

        Boolean custNotPresent = (Boolean) _transactionScope.get().getValue(TransactionScopeKeys.CUSTOMER_NOT_PRESENT);
        // A missing customer-not-present flag is treated as the customer being present.
        if (custNotPresent != null && Boolean.TRUE.equals(custNotPresent)) {
            return AccessLevel.DENIED;
        }

        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName()), this, ISaleReturnLineItem.class, true, false)) {
            accessLevel = AccessLevel.DENIED;
        }

        return accessLevel;
    }
}
