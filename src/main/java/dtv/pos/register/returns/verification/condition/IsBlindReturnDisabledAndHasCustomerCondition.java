package dtv.pos.register.returns.verification.condition;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * This rule will return true if blind returns are not enabled
 * and the transaction already has a customer attached to it.
 * Otherwise, it will return false.
 *
 */
public class IsBlindReturnDisabledAndHasCustomerCondition extends IsBlindReturnEnabledCondition {

    @Inject private TransactionScope _transactionScope;



    @Override protected boolean shouldRunImpl() {
        // Negates the parent check, so this is true exactly when blind returns are not enabled in
        // system config.
        boolean isBlindReturnDisabled = !super.shouldRunImpl();
        // The transaction is fetched as a retail sale and is expected to be present when this
        // runs.
        IRetailTransaction retailTransaction =
            (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty transParty = retailTransaction.getCustomerParty();
        // Both parts must hold: blind returns disabled and a customer already attached.
        return isBlindReturnDisabled && transParty != null;
    }
}
