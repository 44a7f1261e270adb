/*
 * Accepts layaway account details other than tender payments when they sit on a sale/return line.
 * The state must be NEW, OPEN or PICKUP, or CANCEL for a detail created by a transaction other
 * than the current one. The source may be the detail itself or a two-piece composite holding it in
 * either slot, with slot a checked first. When the per-item option is on, non-physical items and
 * items whose options disallow layaway are also rejected. A cancelled line needs the injected
 * transaction scope to hold a current transaction.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.CompositeObject;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 *  Condition for Layaway Line
 */
public class ValidLayawayLineCondition extends AbstractInvertableCondition {
    /**
     * False by default. It is set through "per_item" or "perItem" in any case, converted by
     * ConfigUtils.toBoolean.
     */
    private boolean perItem_ = false;

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("per_item".equalsIgnoreCase(argName) || "perItem".equalsIgnoreCase(argName)) {
            perItem_ = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        ICustomerItemAccountDetail item;
        if (argSource instanceof ICustomerItemAccountDetail) {
            item = (ICustomerItemAccountDetail) argSource;
        }
        else {
            if (!(argSource instanceof CompositeObject.TwoPiece<?, ?>)) {
                return false;
            }
            // Example: a pair whose a() is a line item and b() is an account detail resolves to
            // b(). If neither slot holds a detail, the condition is not met.
            CompositeObject.TwoPiece<?, ?> pair = (CompositeObject.TwoPiece<?, ?>) argSource;
            ICustomerItemAccountDetail item1 = null;
            if (pair.a() instanceof ICustomerItemAccountDetail) {
                item1 = (ICustomerItemAccountDetail) pair.a();
            }
            else if (pair.b() instanceof ICustomerItemAccountDetail) {
                item1 = (ICustomerItemAccountDetail) pair.b();
            }
            else {
                return false;
            }
            item = item1;
        }
        // Only PAYMENT_TENDER is rejected at this point. Other type codes, PAYMENT_REFUND among
        // them, continue to the line checks.
        if (CustomerAccountType.LAYAWAY.getName().equals(item.getCustAccountCode()) &&
            !CustomerItemAccountDetailType.PAYMENT_TENDER.getName().equals(item.getTypeCode())) {

            if (!(item.getRetailLineItem() instanceof ISaleReturnLineItem)) {
                return false;
            }
            else {
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem) item.getRetailLineItem();
                IItem itm = lineItem.getItem();

                // This runs only when perItem_ is true. By default, non-physical and
                // layaway-disallowed items still pass.
                if (perItem_ && (itm instanceof INonPhysicalItem || itm.getOptions()
                    .getDisallowLayaway())) {
                    return false;
                }

                String stateCode = item.getStateCode();

                // Example: a cancelled detail created by an earlier transaction passes while
                // another transaction is current. One created by the current transaction, or seen
                // with no current transaction, does not.
                if (CustomerItemAccountDetailStateType.CANCEL.matches(stateCode)) {
                    IPosTransaction tran = _transactionScope.getTransaction();
                    // skip cancelled lines without a current transaction or created by the current one
                    if (tran == null || tran.getObjectId().equals(item.createTransactionId())) {
                        return false;
                    }
                }
                else if (!CustomerItemAccountDetailStateType.NEW.matches(stateCode) &&
                    !CustomerItemAccountDetailStateType.OPEN.matches(stateCode) &&
                    !CustomerItemAccountDetailStateType.PICKUP.matches(stateCode)) {
                    return false;
                }
            }
        }
        else {
            return false;
        }
        // Reached only after every rejecting branch above has been passed.
        return true;
    }

}
