/*
 * Saves a new invoice built from the InvoiceDetailModel in scope, then shows the INVOICE_SAVED
 * prompt with the service location name as its argument. The saved invoice is placed in scope
 * under WORK_ORDER_INVOICE for later ops. handlePromptResponse completes the op on any answer.
 */
package dtv.pos.workorder.invoice;

import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IInvoice;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PersistInvoiceOp extends AbstractPromptOp {

    private static final Logger _logger = LogManager.getLogger(PersistInvoiceOp.class);

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVOICE_SAVED";
    }

    /**
     * Overrides op execution handler to persist new invoice instance, an implementation of
     * {@link IInvoice}.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // Persistence runs only while the op has no state, so passes that already have a state
        // (such as the one that shows the prompt) do not create and save the invoice again.
        if (state == null) {
            InvoiceDetailModel model = (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);
            IInvoice invoice = _workOrderHelper.createInvoice(model);
            // A new bag holds only this invoice, so a persist writes nothing else.
            IPersistablesBag bag = new PersistablesBag();
            try {
                bag.addObject(invoice);
                bag.persist();
            } catch (PersistenceException ex) {
                _logger.error("Exception caught trying to persist new work order invoice.", ex);
                // On failure the error is logged and rethrown, so the invoice is never put into
                // scope.
                throw new OpExecutionException(ex);
            }
            setScopedValue(ValueKeys.WORK_ORDER_INVOICE, invoice);
        }
        // The superclass shows the saved prompt, whose arguments come from getPromptArgs.
        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        InvoiceDetailModel model = (InvoiceDetailModel) getScopedValue(ValueKeys.WORK_ORDER_INVOICE_MODEL);
        String vendor = model.getServiceLocationName();
        // The location name goes into the prompt as a literal, with no translation or formatting.
        return new IFormattable[] { _formattables.getLiteral(vendor) };
    }
}
