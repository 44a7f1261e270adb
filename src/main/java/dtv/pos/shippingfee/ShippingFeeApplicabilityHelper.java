package dtv.pos.shippingfee;

import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Tells shipping fee items (non-physical items of a shipping fee type) from other items.
 */
public final class ShippingFeeApplicabilityHelper {

    private ShippingFeeApplicabilityHelper() {
    }

    /**
     * @param argItem an item (may be null)
     * @return whether it is a shipping fee item
     */
    public static boolean isShippingFee(IItem argItem) {
        if (!(argItem instanceof INonPhysicalItem)) {
            return false;
        }
        String type = ((INonPhysicalItem) argItem).getNonPhysicalItemTypeCode();
        return NonPhysicalItemType.SENDSALE_SHIPPING_FEE.matches(type)
                || NonPhysicalItemType.SP_ORDER_SHIPPING_FEE.matches(type);
    }

    /**
     * @param argLineItem a sale line (may be null)
     * @return whether it sells a shipping fee item
     */
    public static boolean isShippingFee(ISaleReturnLineItem argLineItem) {
        return (argLineItem != null) && isShippingFee(argLineItem.getItem());
    }

    /**
     * @param argDetail a customer account detail (may be null)
     * @return whether its sale line sells a shipping fee item
     */
    public static boolean isShippingFee(ICustomerItemAccountDetail argDetail) {
        return (argDetail != null) && (argDetail.getRetailLineItem() instanceof ISaleReturnLineItem)
            && isShippingFee((ISaleReturnLineItem) argDetail.getRetailLineItem());
    }
}
