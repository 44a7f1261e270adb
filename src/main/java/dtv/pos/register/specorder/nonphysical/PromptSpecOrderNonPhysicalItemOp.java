/*
 * Adapts the shared non-physical item prompt to special orders. Lines become ordinary sales when
 * goods are delivered to the customer, and otherwise zero-priced special-order lines. Items whose
 * options disallow special order are left out of the list.
 */
package dtv.pos.register.specorder.nonphysical;

import dtv.data2.access.IQueryResult;
import dtv.pos.register.AbstractPromptNonPhysicalItemOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class PromptSpecOrderNonPhysicalItemOp extends AbstractPromptNonPhysicalItemOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    protected SaleItemType getSaleItemType() {
        return _specOrderHelper.isDeliveryToCustomer() ? SaleItemType.SALE
                : SaleItemType.SPECIAL_ORDER;
    }

    @Override
    protected boolean isIncluded(IQueryResult argItem) {

        // The cast assumes every query result offered here is an IItem.
        return !((IItem) argItem).getOptions().getDisallowSpecialOrder();
    }

    @Override
    protected boolean isLineZeroPriced() {

        return !_specOrderHelper.isDeliveryToCustomer();
    }

}
