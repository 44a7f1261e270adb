/*
 * Prompts for the cost of one GL account entry on the selected invoice detail line, using that
 * entry's current cost as the default. getPromptResponse must run first: it records the chosen
 * entry as the line's selected item. handlePromptEvent later reads that item back and stores any
 * decimal the user entered. EXIT ends the op silently.
 */
package dtv.pos.workorder.invoice;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

public class PromptForInvoiceEnterCostOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_COST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        InvoiceDetailModel invoiceModel = ((InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL));
        InvoiceDetailItem detailItem = invoiceModel.getSelectedItem();
        InvoiceGlAccountCost selectedCost;

        // An InvoiceGlAccountCost carried by the event wins; otherwise the line's first selected
        // element is used, so that list must not be empty.
        if (argEvent != null && argEvent.getData() instanceof InvoiceGlAccountCost) {
            selectedCost = (InvoiceGlAccountCost) argEvent.getData();
        } else {
            selectedCost = (InvoiceGlAccountCost) detailItem.getSelectedElements().get(0);

        }

        PromptOverrideProperties overrides = new PromptOverrideProperties();

        // With no entry, the prompt opens without a default value.
        if (selectedCost != null) {
            BigDecimal quantity = selectedCost.getAccountCost();
            overrides.setDefaultValue(quantity);
        }

        // set selected item to the account cost associated with the line item just selected
        detailItem.setSelectedItem(selectedCost);

        // Recording the choice on the line lets handlePromptEvent find the same entry, since the
        // event it receives carries only the entered amount.
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();
        // EXIT returns a silent error and leaves the entry's cost unchanged.
        if (XstDataActionKey.valueOf("EXIT").equals(key)) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Only decimal event data updates the cost; any other data goes straight to the
        // superclass.
        if (argEvent != null && argEvent.getData() instanceof BigDecimal) {
            InvoiceDetailModel invoiceModel = ((InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL));
            InvoiceDetailItem detailItem = invoiceModel.getSelectedItem();
            // This is the entry stored by setSelectedItem in getPromptResponse.
            InvoiceGlAccountCost accountCost = detailItem.getSelectedItem();
            accountCost.setAccountCost((BigDecimal) argEvent.getData());
        }
        return super.handlePromptEvent(argEvent);
    }

}
