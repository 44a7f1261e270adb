/*
 * Maps a non-physical item to the account detail type the inherited op uses when adding it to the
 * send sale account: shipping fee codes become SHIPPING_FEE.
 */
package dtv.pos.sendsale.item;

import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.AbstractCreateCustAcctItemOp;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;

/**
 * Creates and adds a CustomerAccountItem to the send sales customer account model
 * 
 */
public class CreateSendSaleItemOp extends AbstractCreateCustAcctItemOp {

    /** {@inheritDoc} */
    @Override
    protected CustomerItemAccountDetailType getNonPhysicalItemType(
            INonPhysicalItem argNonPhysicalItem) {
        String npiType = argNonPhysicalItem.getNonPhysicalItemTypeCode();
        if (NonPhysicalItemType.SENDSALE_SHIPPING_FEE.matches(npiType)) {
            return CustomerItemAccountDetailType.SHIPPING_FEE;

        } else {
            // Any other type code, including other fee kinds, becomes ITEM.
            return CustomerItemAccountDetailType.ITEM;
        }
    }

}
