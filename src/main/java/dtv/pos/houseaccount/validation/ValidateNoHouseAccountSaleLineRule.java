/*
 * Fails when the current transaction holds any non-voided accounts-receivable sale line, and
 * succeeds when it has none or all of them are voided.
 */
package dtv.pos.houseaccount.validation;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class ValidateNoHouseAccountSaleLineRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {

        IPosTransaction trans = _transactionScope.getTransaction();
        List<IAccountReceivableSaleLineItem> arLines = trans.getLineItems(IAccountReceivableSaleLineItem.class);


        // The first live line ends the loop with a failure; voided lines are skipped, so an empty
        // list or one holding only voided lines reaches success.
        for (IAccountReceivableSaleLineItem arLine : arLines) {
            if (!arLine.getVoid()) {
                return SimpleValidationResult.getFailed("_promptmsg986");
            }
        }

        return IValidationResult.SUCCESS;

    }

}
