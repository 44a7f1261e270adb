/*
 * Turns the row touched in the current list into scoped selection values before validation runs.
 * The first selected element is taken, and a child row is replaced by its parent sale line. An
 * account detail sets the detail, and its sale line and item when the line is a sale/return line.
 * A bare sale line gets its detail from the account helper. Validation then continues in the
 * parent class; any other selection ends in a silent error.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

import java.util.List;

import javax.inject.Inject;

/**
 * GetSelectedCustAcctItemFromTouchOp - gets selected customer account item from the touched list element
 */
public class GetSelectedCustAcctItemFromTouchOp
    extends ValidationWithoutPromptOp {
    @Inject private CustomerAccountHelper _accountHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        List<Object> someObjects =
                ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel().getSelectedElements();
        Object resultData;

        // Only the first selected element is used; a null or empty selection leaves nothing to
        // resolve.
        if (someObjects != null && !someObjects.isEmpty()) {
            resultData = someObjects.get(0);
        }
        else {
            resultData = null;
        }

        // A child row such as a note stands for its parent line, which then goes through the
        // sale-line branch.
        if (resultData instanceof ISaleReturnLineItemChild) {
            resultData = ((ISaleReturnLineItemChild) resultData).getParentLine();
        }
        if (resultData instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) resultData;
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
            IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
            // Without a sale/return line, only the detail is set, and validation still proceeds.
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
                setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
            }
            return super.handleInitialState(argEvent);
        }
        else if (resultData instanceof ISaleReturnLineItem) {

           ISaleReturnLineItem saleLine = (ISaleReturnLineItem) resultData;
           // The detail is found from the sale line, so touching either the detail row or the line
           // gives the same scoped values.
           ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(saleLine);
           setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL, detail);
           setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
           setScopedValue(ValueKeys.CURRENT_ITEM, saleLine.getItem());
           return super.handleInitialState(argEvent);
        }
       // No selection, or an element of another type, fails without a message.
       return HELPER.silentErrorResponse();
    }
}
