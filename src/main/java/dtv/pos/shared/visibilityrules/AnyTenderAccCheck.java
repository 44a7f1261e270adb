/*
 * Grants visibility when the current transaction's tender line items pass testLineItems with this
 * rule as tester. With no transaction it denies before any line item is read.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class AnyTenderAccCheck extends AbstractVisibilityRule implements ILineItemTester {

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    public boolean evaluateEndOfList() {
        // In cases with no tender line items, hide action
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem lineItem) {
        // A tender line passes only when its status code is not CHANGE and the account helper does
        // not treat it as an account credit tender; the CHANGE name sits on the left of a
        // case-sensitive equals, so a null status code passes that half.
        return !TenderStatus.CHANGE.getName().equals(((ITenderLineItem) lineItem).getTenderStatusCode())
                && !_accountHelper.isAccountCreditTenderLine((ITenderLineItem) lineItem);
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction posTran = getCurrentPosTransaction();
        if (posTran == null) {
            return AccessLevel.DENIED;
        }
        // Lines are fetched by the TENDER type code and cast as ITenderLineItem for testLineItem.
        boolean passCheck = testLineItems(getCurrentLineItemsByTypeCode(LineItemType.TENDER.getName()), this, ITenderLineItem.class, true, false);
        return passCheck ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
