/*
 * Run condition that inspects the current retail sale. It returns true when a non-voided line
 * still carries an age verification status of needed or denied, so the flow can run age checks
 * before continuing.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.RegisterConstants;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Returns true if there are any non-voided items on the transaction whose age verification is still
 * needed or was denied.
 */
public class ItemsHaveAgeRestrictions extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected boolean shouldRunImpl() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        boolean anyItems = false;
        // Without a retail sale in scope the condition is false. Voided lines are ignored, and
        // lines with an approved status or no status never pass the filter.
        if (trans != null) {
            anyItems = trans.getRetailTransactionLineItems().stream()
                    .filter(line -> RegisterConstants.AgeVerificationStatus.NEEDED.matches((line.getStringProperty("AGE_VERIFICATION_STATUS"))) || RegisterConstants.AgeVerificationStatus.DENIED.matches((line.getStringProperty("AGE_VERIFICATION_STATUS"))))
                    .anyMatch(line -> !line.getVoid());
        }
        return anyItems;
    }
}
