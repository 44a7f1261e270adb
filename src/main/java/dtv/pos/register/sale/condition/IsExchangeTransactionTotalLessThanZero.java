/*
 * Run condition that is true when the item-mixing helper reports the retail sale's exchange total
 * as below zero and the system configuration does not allow negative exchange totals.
 */
package dtv.pos.register.sale.condition;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

public class IsExchangeTransactionTotalLessThanZero extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {

        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The helper check runs first, and the configuration flag is read only when that check is
        // true, because && short-circuits.
        return _itemMixingHelper.isTheTotalOfTheSaleReturnExchangeTransactionLessThanZero(trans) && !_sysConfig.getAllowNegativeTotalInExchangeTransaction();
     }    
}
