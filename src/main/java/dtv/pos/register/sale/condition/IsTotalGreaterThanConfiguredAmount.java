/*
 * Run condition that hands the retail sale transaction from transaction scope to the item-mixing
 * helper. It returns whatever the helper answers about that transaction's total being above the
 * configured amount.
 */
package dtv.pos.register.sale.condition;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

public class IsTotalGreaterThanConfiguredAmount extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private ItemMixingHelper _itemMixingHelper;

    @Override
    protected boolean shouldRunImpl() {

        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        return _itemMixingHelper.isTransactionTotalGreaterThanTheConfiguredAmount(trans);
    }
}
