/*
 * Matches a customer item account detail, given directly or inside a two-piece pair, whose retail
 * line item is a non-void sale or return line for an item that is not a non-physical item. A
 * source of any other type, or a pair holding no detail in either slot, returns false before the
 * line is inspected.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.CompositeObject;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Matches when the account detail refers to a non-void sale line item for a physical item.
 */
public class CustItemAcctDetailPhysItemCondition extends AbstractInvertableCondition {

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        ICustomerItemAccountDetail detail = null;

        if (argSource instanceof CompositeObject.TwoPiece<?, ?>) {
            CompositeObject.TwoPiece<?, ?> twoPiece = (CompositeObject.TwoPiece<?, ?>)argSource;
            // Slot b is checked first, then slot a; a pair with no detail in either slot does not
            // match.
            if (twoPiece.b() instanceof ICustomerItemAccountDetail) {
                detail = (ICustomerItemAccountDetail)twoPiece.b();
            }
            else if (twoPiece.a() instanceof ICustomerItemAccountDetail) {
                detail = (ICustomerItemAccountDetail)twoPiece.a();
            }
            else {
                return false;
            }
        }
        else if (argSource instanceof ICustomerItemAccountDetail) {
            detail = (ICustomerItemAccountDetail)argSource;
        }
        else {
            return false;
        }

        // A detail with no linked line, a line that is not a sale or return line, or a voided line
        // all fall through to false. The void flag is read only after the type test passes.
        IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
        if ((lineItem != null) && (lineItem instanceof ISaleReturnLineItem) && (!lineItem.getVoid())) {
            ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem)lineItem;
            IItem item = saleLineItem.getItem();
            // Only an item that is present and is not an INonPhysicalItem counts as physical. A
            // null item gives no match.
            if ((item != null) && !(item instanceof INonPhysicalItem)) {
                return true;
            }
        }

        return false;
    }
}
