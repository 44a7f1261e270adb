/*
 * When online promotion is not enabled, applies the parent transaction's stored threshold deal
 * results through the inherited result handling, and always returns the given array.
 */
package dtv.pos.pricing;

import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class ThresholdDealCalculator extends AbstractDealCalculator {

	@Inject
	private PromoteOfflineHelper promoteHelper_;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] lineItems) {
		// Is online promote enabled?
		if (!promoteHelper_.getEnabled()) {
			// Evaluates threshold deals
			if (lineItems == null || lineItems.length == 0) {
				return lineItems;
			}
			// Only the first line's parent transaction is read; the null and empty check above
			// keeps this index from failing.
			IPosTransaction trans = lineItems[0].getParentTransaction();
			handleResult(trans.getThresholdDealResults(), trans);
		}
		return lineItems;
	}
}
