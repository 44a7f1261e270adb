package dtv.pos.houseaccount.op;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class CreateAccountReceivablePaymentItemOp.
 */
public class CreateAccountReceivablePaymentItemOp extends Operation {

    /** The logger for this class. */
    private static final Logger _logger = LogManager
            .getLogger(CreateAccountReceivablePaymentItemOp.class);

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec (dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //find an AR_PAYMENT item
        INonPhysicalItem[] items = ItemLocator.getLocator()
                .getNonPhysicalItemsForType(NonPhysicalItemType.AR_PAYMENT);

        // With no AR_PAYMENT item configured, the op logs, returns an error notice and builds no
        // line, so CURRENT_SALE_LINE is left as it was.
        if (items.length == 0) {
            _logger.error("Cannot find the item object for AR PAYMENT with nonphysical item type "
                    + NonPhysicalItemType.AR_PAYMENT.getName());
            return HELPER.errorNotifyResponse();
        }

        // Build the sale line item with the correct values
        ISaleReturnLineItem lineItem = ItemLocator.getLocator()
                .getSaleLineItem(items[0], SaleItemType.SALE, false, false,
                        HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        // The cast assumes the locator returns an AR sale line for an AR_PAYMENT item; any other
        // line type throws ClassCastException.
        IAccountReceivableSaleLineItem arLine =
                (IAccountReceivableSaleLineItem) lineItem;
        String HAUserName = (String) getScopedValue(
                ValueKeys.ENTERED_HOUSE_ACCOUNT_USER_NAME);

        // An entered user name takes precedence and is stored without a user id. Otherwise the
        // current account user supplies both id and name. With neither in scope, the line carries
        // no user info.
        if (HAUserName != null) { //set the entered user name
            arLine.setAccountUserName(HAUserName);
        } else {
            // add the account user info:userid and userName
            IChargeAccountUser user = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
            if (user != null) { //if applicable
                arLine.setAccountUserId(user.getAccountUserId());
                arLine.setAccountUserName(user.getAccountUserName());
            }
        }

        //add related house account invoice id
        lineItem.setChargeAccountInvoices(
                (List) getScopedValue(
                        ValueKeys.SELECTED_HOUSE_ACCOUNT_INVOICES));

        //set the item to current scope so it can be added to the transaction
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);

        return HELPER.completeResponse();
    }
}
