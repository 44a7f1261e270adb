/*
 * Builds the line item that reverses an earlier house account payment and puts it in scope as the
 * current sale line. It takes the first non-physical item of the AR reversal type and creates a
 * return line for it, marked as a blind return. The line is stamped with the logged-in operator's
 * party id and formatted name, the transaction date as the reversal date, and the object id of the
 * payment held in scope. When no such item is configured, it logs an error and returns an error
 * response.
 */
package dtv.pos.houseaccount.op;

import dtv.hardware.types.HardwareType;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateAccountReceivablePaymentReversalItemOp extends Operation {

    /** The logger for this class. */
    private static final Logger _logger = LogManager
            .getLogger(CreateAccountReceivablePaymentReversalItemOp.class);

    /**
     * Injected helper that records the payment reversal date on the line.
     */
    @Inject
    private HouseAccountHelper _houseAccountHelper;
    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec (dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //find an AR_REVERSAL item
        INonPhysicalItem[] items = ItemLocator.getLocator()
                .getNonPhysicalItemsForType(NonPhysicalItemType.AR_REVERSAL);

        // With no reversal item configured, no line can be built, so the operation stops here
        // before anything is put in scope.
        if (items.length == 0) {
            _logger.error("Cannot find the item object for AR_REVERSAL with nonphysical item type "
                    + NonPhysicalItemType.AR_REVERSAL.getName());
            return HELPER.errorNotifyResponse();
        }

        // Build the sale line item with the correct values
        ISaleReturnLineItem lineItem = ItemLocator.getLocator()
                .getSaleLineItem(items[0], SaleItemType.SALE, true, false,
                        HardwareType.forUse("KEYBOARD", "KEYBOARD"));

        // set the return type code to BLIND
        lineItem.setReturnTypeCode(ReturnType.BLIND.name());

        //get the user id and name
        ISystemUser emp = _stationState.getSystemUser();
        // The operator's party id, turned into a string, becomes the account user id, so the
        // reversal is recorded against the employee running it.
        String id = String.valueOf(emp.getOperatorParty().getPartyId());
        // The operator's name is formatted with the basic-name formatter for view output and
        // becomes the account user name.
        String name = _formattables.getSimpleFormattable(emp.getOperatorParty(),
                FormatterType.BASIC_NAME).toString(OutputContextType.VIEW);
        // This cast requires that the line built for an AR reversal item implements the account
        // receivable line interface.
        IAccountReceivableSaleLineItem arLine =
                (IAccountReceivableSaleLineItem) lineItem;
        arLine.setAccountUserId(id);
        arLine.setAccountUserName(name);

        //set the PAYMENT_REVERSAL_DATE
        _houseAccountHelper.setPaymentReversalDate(lineItem, _transDateProvider.getDate());

        //add PAYMENT REVERSAL OBJECT ID
        IChargeAccountHistory paymentToReverse =
                (IChargeAccountHistory) getScopedValue(
                        ValueKeys.CURRENT_HOUSE_ACCOUNT_PAYMENT);
        // The payment being reversed must already be in scope under CURRENT_HOUSE_ACCOUNT_PAYMENT;
        // a null value there fails with a NullPointerException. Its object id ties this line to
        // that history record.
        lineItem.setStringProperty("PAYMENT_REVERSAL_OBJECT_ID",
                paymentToReverse.getObjectIdAsString());

        //set the item to current scope so it can be added to the transaction
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);

        return HELPER.completeResponse();
    }
}
