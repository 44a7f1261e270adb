/*
 * Grants access for a retail transaction only when none of its non-voided line items carries an
 * authorization code. A null or non-retail transaction is denied. The scan stops at the first
 * authorized line it finds.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

public class NoAuthorizedLineItemAccCheck extends AbstractVisibilityRule{

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        IPosTransaction tran = getCurrentPosTransaction();

        if (tran != null && tran instanceof IRetailTransaction) {

            IRetailTransaction rtrans = (IRetailTransaction) tran;

            List<IRetailTransactionLineItem> lineItems = rtrans.getRetailTransactionLineItems();

            // A null or empty line list skips the loop and reaches the grant, so an empty retail
            // transaction is allowed.
            if (lineItems != null && !lineItems.isEmpty()) {
                for (IRetailTransactionLineItem lineItem : lineItems) {
                    // Voided lines are ignored even if they were authorized, and lines that are
                    // not IAuthorizableLineItem can never block access.
                    if (!lineItem.getVoid() && lineItem instanceof IAuthorizableLineItem) {
                        IAuthorizableLineItem authLineItem = (IAuthorizableLineItem) lineItem;
                        // Only a null code lets the line pass; any non-null code denies.
                        if (authLineItem.getAuthorizationCode() != null) {
                            return AccessLevel.DENIED;
                        }
                    }
                }
            }

            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
