package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.CompositeObject;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * A condition that verifies the source item passed in to the processor corresponds to a NEW
 * detail record as well as that its parent account is used in the current transaction.
 * 
 */
public class CustItemAcctDetailNewCondition extends AbstractInvertableCondition {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private TransactionScope _transactionScope;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {

        // Stays null for any other source type, which makes the condition fail.
        ICustomerItemAccountDetail item = null;
        if (argSource instanceof ICustomerItemAccountDetail) {
            item = (ICustomerItemAccountDetail)argSource;
        }
        else if (argSource instanceof CompositeObject.TwoPiece<?, ?>) {
            CompositeObject.TwoPiece<?, ?> pair = (CompositeObject.TwoPiece<?, ?>)argSource;
            Object first = pair.a();
            Object second = pair.b();
            // For creation, we expect the history object in slot (b).
            if (second instanceof ICustomerItemAccountDetail) {
                item = (ICustomerItemAccountDetail)second;
            }
            else if (first instanceof ICustomerItemAccountDetail) {
                item = (ICustomerItemAccountDetail)first;
            }
        }

        // The transaction is read even when no detail was found; the helper judges newness against
        // it.
        IPosTransaction trans = _transactionScope.getTransaction();

        if ((item != null) && _accountHelper.isAccountDetailNew(trans, item)) {
            return true;
        }

        return false;
    }

}
