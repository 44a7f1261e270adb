/*
 * Finds the image URL shown as a row's icon in a list view. It takes the item from a sale line,
 * from the sale line behind a customer account detail, or from an engagement line, and returns
 * null when no item is found. Order line details are handled apart: the image URL of the parent
 * order line's item goes through ItemImageFeature.DEFAULT and is returned at once.
 */
package dtv.pos.register;

import dtv.pos.framework.ui.listview.IIconKeyFinder;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;

public class SaleItemIconKeyFinder
        implements IIconKeyFinder {

    @Override
    public String findIconKey(Object argModel) {
        IItem item = null;
        if (argModel instanceof ISaleReturnLineItem) {
            item = ((ISaleReturnLineItem) argModel).getItem();
        }
        else if (argModel instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail ciad = (ICustomerItemAccountDetail) argModel;
            // An account detail whose retail line is not a sale return line leaves item null, so
            // the row gets no icon.
            if (ciad.getRetailLineItem() instanceof ISaleReturnLineItem) {
                item = ((ISaleReturnLineItem) ciad.getRetailLineItem()).getItem();
            }
        }
        else if (argModel instanceof IOrderLineDetail) {
            IOrderLineDetail orderLineItem = (IOrderLineDetail) argModel;
            return ItemImageFeature.DEFAULT.getImageUrl(orderLineItem.getParentOrderLine().getItem()
                    .getImageUrl());
        }
        else if (argModel instanceof IEngagementLineItem) {
            item = ((IEngagementLineItem) argModel).getItem();
        }

        String imageUrl = null;
        if (item != null) {
            imageUrl = ItemImageFeature.NO_DEFAULT.getImageUrl(item);
        }
        return imageUrl;
    }
}
