/*
 * Run condition that is true when the current retail sale holds a non-voided sale line whose item
 * is serialized but whose serial number is still empty, so the flow can prompt for it.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Returns true if a non-voided item requiring a serial number is present, but not provided yet
 */
public class ItemsRequireSerialNumber extends AbstractRunCondition {
    @Inject
    private TransactionScope _transactinScope;

    @Override
    protected boolean shouldRunImpl() {
        boolean hasItems = false;
        IRetailTransaction trans = (IRetailTransaction) _transactinScope.getTransaction(TransactionType.RETAIL_SALE);
        // Without a retail sale the result stays false. Every sale line is cast to and treated as
        // a sale/return line item.
        if (trans != null) {
            hasItems = trans.getSaleLineItems().stream()
                    .map(e -> (ISaleReturnLineItem) e)
                    .filter(e -> e.getItem().getSerializedItem() && StringUtils.isEmpty(e.getSerialNumber()))
                    .anyMatch(e -> !e.getVoid());
        }
        return hasItems;
    }
}
