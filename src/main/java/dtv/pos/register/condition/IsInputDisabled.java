package dtv.pos.register.condition;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Runs when an action is disabled because sale items may not be mixed into the current transaction.
 */
public class IsInputDisabled extends AbstractRunCondition {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private ItemMixingHelper _itemMixHelper;

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Runs when a SALE item would not be allowed; the transaction is passed as is, even when
        // none exists.
        return !_itemMixHelper.isItemAllowedInTransaction(SaleItemType.SALE, trans);
    }
}
