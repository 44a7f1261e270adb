package dtv.pos.sendsale.op;

import dtv.data2.access.IQueryResult;
import dtv.pos.register.AbstractPromptNonPhysicalItemOp;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Prompt for send sale items without a physical presence during transaction.
 */
@SuppressWarnings("unused")
public class PromptSendSaleNonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp {


	@Override
	protected SaleItemType getSaleItemType() {
		return SaleItemType.SEND_SALE;
	}


	/** {@inheritDoc} */
	@Override
	protected boolean isIncluded(IQueryResult argItem) {
		// Items whose options disallow send sale are left out of the offered list.
		return !((IItem)argItem).getOptions().getDisallowSendSale();
	}
}
