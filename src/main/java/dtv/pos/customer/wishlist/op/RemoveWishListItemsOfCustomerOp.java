/*
 * Detaches the current transaction's sale lines from wish lists by setting their WISH_LIST_ITEM
 * property to null. SellWishListItemsOp and the purchase prompt filter both skip lines without
 * that property. Voided lines keep their link.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class RemoveWishListItemsOfCustomerOp extends Operation
{
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        //Clear the wish list link on every non-voided sale line that has one
        IPosTransaction trans = _transactionScope.getTransaction();
        List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
        saleLineItems.stream().
                filter(saleLineItem ->
                        saleLineItem.getStringProperty(CustomerItem.ItemType.WISH_LIST_ITEM.toString()) != null &&
                        !saleLineItem.getVoid()).
                forEach(saleLineItem ->
                        saleLineItem.setStringProperty(CustomerItem.ItemType.WISH_LIST_ITEM.toString(), null));
        return HELPER.completeResponse();
    }
}
