/*
 * Builds a credit payment line for an account number the operator entered and places it in scope
 * as the current sale line. It reads the entered serial number as the account id and takes the
 * first non-physical item of the credit payment type. It creates a sale line for that item and
 * attaches a customer account modifier of the credit payment account type that carries the id.
 * When no such item exists, it logs an error and returns an error response.
 */
package dtv.pos.houseaccount.op;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateCreditPaymentLineItemOp extends Operation {
    /** The logger for this class. */
    private static final Logger logger_ = LogManager
            .getLogger(CreateCreditPaymentLineItemOp.class);

    /**
     * Injected helper that attaches the account modifier to the built line.
     */
    @Inject
    private CustomerAccountHelper _accountHelper;

    /* (non-Javadoc)
     * @see
     * dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The entered serial number is read through EncString.getSensitiveData and is later used
        // as the account id of the modifier.
        String accountId = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));

        //find an CREDIT_PAYMENT item
        INonPhysicalItem[] items = ItemLocator.getLocator()
                .getNonPhysicalItemsForType(NonPhysicalItemType.CREDIT_PAYMENT);

        // This check runs before anything is built, so items[0] below is never read from an empty
        // array.
        if (items.length == 0) {
            logger_.error("Cannot find the item object for CREDIT PAYMENT with nonphysical item type "
                    + NonPhysicalItemType.CREDIT_PAYMENT.getName());
            return HELPER.errorNotifyResponse();
        }

        // Build the sale line item with the correct values
        ISaleReturnLineItem lineItem = ItemLocator.getLocator()
                .getSaleLineItem(items[0], SaleItemType.SALE, false, false,
                        HardwareType.forUse("KEYBOARD", "KEYBOARD"));

        //Add the account modifier
        _accountHelper.addAccountModifier(lineItem,
                CustomerAccountType.CREDIT_PAYMENT.getName(), accountId);

        //set the item to current scope so it can be added to the transaction
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);

        return HELPER.completeResponse();
    }

}
