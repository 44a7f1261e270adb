/*
 * Lists the current receiving carton's lines whose counted unit count differs from the expected
 * count. The lines are first narrowed by a receiving item filter built from system configuration.
 * Choosing from the list just completes the operation. An empty result uses the no-exceptions
 * prompt key, and a single result is still shown as a list.
 */
package dtv.pos.inventory.op;

import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.receive.ReceivingItemFilter;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt to display inventory document exceptions.
 * 
 * 
 */
public class PromptInvDocExceptionsOp extends AbstractListPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INV_CTL_DOC_EXCEPTION_LIST";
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
    protected String getEmptyListPromptKey() {
        return "NO_INV_CTL_DOC_EXCEPTIONS_FOUND";
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ICarton currentCarton = (ICarton) getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        List<Object> results = new ArrayList<Object>();
        ILineItemFilter filter = new ReceivingItemFilter(_sysConfig);

        // With no current carton, the method returns an empty array.
        if (currentCarton != null) {
            List<? extends IDataModel> lines = currentCarton.getLineItems();
            lines = filter.filter(lines);
            // The unchecked cast assumes every filtered line is an inventory document line item.
            for (Iterator<IInventoryDocumentLineItem> i = (Iterator<IInventoryDocumentLineItem>) lines.iterator(); i.hasNext();) {
                IInventoryDocumentLineItem line = i.next();
                // Only show exceptions.
                if (!NumberUtils.equivalent(line.getTempUnitCount(), line.getExpectedCount())) {
                    results.add(line);
                }
            }
        }

        return results.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // Returns true so that even a single exception is shown as a list.
        return true;
    }
}
