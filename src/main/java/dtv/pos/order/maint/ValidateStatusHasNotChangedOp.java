/*
 * Compares the selected order with a fresh copy read from the database by its object id and, if
 * they differ, puts the database copy in scope and shows a prompt. handleOpExec runs in steps:
 * with no op state it compares, after the prompt the POST_NOTIFY state returns a silent error that
 * stops the flow, and any other state completes. The comparison checks line count and order status
 * first, then pairs lines by sequence and details by detail line number, comparing each pair's
 * status code and quantity.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.OrderId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Compares the status of a selected order to the status stored in the database and takes an
 * appropriate action based on the result of the comparison.
 *
 */
public class ValidateStatusHasNotChangedOp extends Operation {

    /**
     * Prompt key shown when the modelled order no longer matches the database.
     */
    private String NOTIFY_DIFFERENT_PROMPT = "ORDER_VIEWED_ORDER_NOT_CURRENT";
    /**
     * Marks that the prompt has been shown, so the next pass ends the flow.
     */
    private final IOpState POST_NOTIFY = new OpState("POST_NOTIFY");
    
    private Comparator<IOrderLine> _lineComparator = new Comparator<IOrderLine>() {

        @Override
        public int compare(IOrderLine argLine1, IOrderLine argLine2) {
            // Sorts lines by ascending sequence so the two copies pair up by position.
            return argLine1.getSequence() - argLine2.getSequence();
        }
        
    };
    
    private Comparator<IOrderLineDetail> _lineDetailComparator = new Comparator<IOrderLineDetail>() {

        @Override
        public int compare(IOrderLineDetail argLine1, IOrderLineDetail argLine2) {
            // Sorts details by ascending detail line number for the same pairwise comparison.
            return argLine1.getDetailLineNumber() - argLine2.getDetailLineNumber();
        }
    };
    /** {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // A null state means the first entry, before any prompt.
        if (getOpState() == null) {
            response = handleComparison(argEvent);
        } else if (POST_NOTIFY.equals(getOpState())) {
            // After the prompt, a silent error stops the calling flow without a second message.
            response = HELPER.silentErrorResponse();
        } else {
            response = HELPER.completeResponse();
        }
        return response;
    }

    protected IOpResponse handleComparison(IXstEvent argEvent) {
        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);

        boolean dbModelDifferent = false;
        OrderId modeledOrderId = (OrderId) modeledOrder.getObjectId();
        IOrder orderFromDb = (IOrder)DataFactory.getObjectById(modeledOrderId);

        // Do quick comparison on number of lines and status before iterating through lines.
        if (orderFromDb.getOrderLines().size() == modeledOrder.getOrderLines().size()
            && orderFromDb.getStatusCode().equals(modeledOrder.getStatusCode())) {
            int size = modeledOrder.getOrderLines().size();
            List<IOrderLine> modeledLines = new ArrayList<>(modeledOrder.getOrderLines());
            // Copies are sorted so the orders' own line lists keep their order.
            List<IOrderLine> dbLines = new ArrayList<>(orderFromDb.getOrderLines());

            Collections.sort(modeledLines, _lineComparator);
            Collections.sort(dbLines, _lineComparator);

            // Stops at the first line that differs.
            for (int index = 0; index < size; index++) {
                IOrderLine modeledLine = modeledLines.get(index);
                IOrderLine dbLine = dbLines.get(index);
                if (isDifferent(modeledLine, dbLine)) {
                    dbModelDifferent = true;
                    break;
                }
            }
        } else {
            // If the line count or status is different, there is no reason to iterate through lines or line details
            dbModelDifferent = true;
        }

        if (dbModelDifferent) {
            // The database copy replaces the selected order so later steps work with current data.
            setScopedValue(ValueKeys.SELECTED_ORDER, orderFromDb);
            setOpState(POST_NOTIFY);
            return HELPER.getPromptResponse(NOTIFY_DIFFERENT_PROMPT);
        } else {
            return HELPER.completeResponse();
        }
    }

    private boolean isDifferent(IOrderLine argModeledLine, IOrderLine argDbLine) {
        boolean isDifferent = false;
        List<IOrderLineDetail> modeledLineDetails = new ArrayList<>(argModeledLine.getOrderLineDetails());
        List<IOrderLineDetail> dbLineDetails = new ArrayList<>(argDbLine.getOrderLineDetails());
        // A different detail count counts as a change without comparing the details.
        if (modeledLineDetails.size() == dbLineDetails.size()) {
            // Sort lists so that we're comparing order line details with the same detail line number.
            Collections.sort(modeledLineDetails, _lineDetailComparator);
            Collections.sort(dbLineDetails, _lineDetailComparator);

            int size = modeledLineDetails.size();
            for (int index = 0; index < size; index++) {
                IOrderLineDetail modeledLineDetail = modeledLineDetails.get(index);
                IOrderLineDetail dbLineDetail = dbLineDetails.get(index);
                // Quantities are compared with compareTo, so 1.0 and 1.00 count as equal, while
                // any status code change counts as different.
                if (!modeledLineDetail.getStatusCode().equals(dbLineDetail.getStatusCode())
                    || modeledLineDetail.getQuantity().compareTo(dbLineDetail.getQuantity()) != 0) {
                    isDifferent = true;
                    break;
                }
            }
        } else {
            isDifferent = true;
        }

        return isDifferent;
    }

}
