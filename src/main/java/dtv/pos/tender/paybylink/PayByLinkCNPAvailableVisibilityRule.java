/*
 * Grants the configured tender only when a retail transaction is open and the sale type of every
 * non-void item line is among that tender's availability codes.
 */
package dtv.pos.tender.paybylink;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class PayByLinkCNPAvailableVisibilityRule extends AbstractVisibilityRule {

	@Inject private TenderHelper _tenderHelper;
	
	private String _tenderId;
	
	@Override
	public void setParameter(String argName, String argValue) {
		// The tenderId parameter, matched case-insensitively, names the tender to check; other
		// parameters go to the base rule.
		if ("tenderId".equalsIgnoreCase(argName)) {
			_tenderId = argValue;
		} else {
			super.setParameter(argName, argValue);
		}
	}
	
	protected IAccessLevel checkVisibilityImpl() throws Exception {
		IRetailTransaction trans = getCurrentRetailTransaction();
		if (trans == null) {
			return AccessLevel.DENIED;
		}
		
		Tender currentTender = _tenderHelper.getTender(_tenderId, trans.getWorkstationId(), getSourceDescription());
		List<ISaleReturnLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
		// A single non-void item whose type the tender does not allow denies the rule; a
		// transaction with no items is granted.
		for (ISaleReturnLineItem saleItem : lineItems) {
			if (!saleItem.getVoid()) {
				if (!TenderHelper.containsAvailCode(currentTender, saleItem.getSaleReturnLineItemTypeCode())) {
					return AccessLevel.DENIED;
				}
			}
		}
		
		return AccessLevel.GRANTED;
	}

}
