/*
 * Validation rule that fails with _scoSerialNoReq while the current retail sale holds a line that
 * still needs a serial number, and succeeds otherwise.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class SerialNumberReqItemsPresentRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Uses the same criteria as SelfCheckoutSerialNumberEntryIteratingOp: a serialized item,
        // an empty serial number and a non-voided line. For example, one voided serialized line
        // with no serial number still passes the rule.
        boolean anyItems = trans.getSaleLineItems().stream().map(e -> (ISaleReturnLineItem) e)
                .filter(e -> e.getItem().getSerializedItem() && StringUtils.isEmpty(e.getSerialNumber()))
                .anyMatch(e -> !e.getVoid());
        return anyItems ? SimpleValidationResult.getFailed("_scoSerialNoReq") : IValidationResult.SUCCESS;
    }
}
