/*
 * Supplies the transaction chosen for post void, instead of the current retail sale, to the
 * inherited award-voiding loop; any other selected object yields null.
 */
package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Voids the awards on the selected transaction.
 */
public class VoidAwardsFromPostVoidTransactionOp extends VoidAwardsFromTransactionOp {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IRetailTransaction getTransaction() {
		if (getScopedValue(ValueKeys.SELECTED_TRANSACTION) instanceof IRetailTransaction)
			return (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
		else
			return null;
	}

}
