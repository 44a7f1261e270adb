/*
 * Base for workers that build inventory documents for order lines that need shipping. The lines
 * come from the lines-to-process scope value, filtered by OrderUtils.isShippingNecessary, and the
 * worker applies only when that filter leaves at least one line. Helpers add a document line sized
 * to an order line's quantity, refresh the counts on an existing document line, and map a
 * processed line back to its original by position.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderUtils;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public abstract class AbstractShippingDocumentWorker extends AbstractWorker {

    @Inject
    protected InventoryHelper _invHelper;
    @Override
    public boolean isApplicable() {
        // The scoped list of lines to process is streamed without a null check, so it must be set
        // before this runs.
        boolean isApplicable = getAffectedOrderLines().size() > 0;
        return isApplicable;
    }

    protected IInventoryDocumentLineItem addInventoryLine(IInventoryDocument argDocument, IOrderLineDetail argOrderLine) {
        IInventoryDocumentLineItem lineItem = _invHelper.makeInventoryDocumentLineItem(argOrderLine.getItemId(),
                                                              this._stationState.getRetailLocationId());
        // The expected, unit and temp unit counts all start at the order line quantity.
        lineItem.setExpectedCount(argOrderLine.getQuantity());
        lineItem.setUnitCount(argOrderLine.getQuantity());
        lineItem.setTempUnitCount(argOrderLine.getQuantity());
        // The control number is the external order id followed by the detail line number.
        lineItem.setControlNumber(argOrderLine.getExternalOrderId()
                + argOrderLine.getDetailLineNumber());
        argDocument.addInventoryDocumentLineItem(lineItem);
        return lineItem;
    }

    /**
     * Method to return the current orderlines that are to be included for processing the inventory
     * document.
     *
     * @return the orderlines to include in the document
     */
    protected List<IOrderLineDetail> getAffectedOrderLines() {
        List<IOrderLineDetail> orderLines =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        orderLines = orderLines.stream()
                .filter(orderLine -> OrderUtils.isShippingNecessary(orderLine))
                .collect(Collectors.toList());
        return orderLines;
    }

    protected IOrderLineDetail getOriginalOrderLine(IOrderLineDetail argOrderLine) {
        List<IOrderLineDetail> orderLines =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        List<IOrderLineDetail> originalOrderLines =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.SELECTED_ORDER_LINE_DETAILS);
        // The two scoped lists are treated as parallel: the processed line at position i matches
        // the original at position i. A line that is not in the processed list gives index -1, and
        // get then throws.
        int index = orderLines.indexOf(argOrderLine);
        IOrderLineDetail originalOrderLine = originalOrderLines.get(index);
        return originalOrderLine;
    }

    protected void refreshInventoryCount(IInventoryDocument argDocument, IOrderLineDetail argOrderLine) {
        IInventoryDocumentLineItem docLine = _invHelper.getInventoryDocLine(argDocument, argOrderLine);
        // When the helper finds no document line for the order line, nothing is changed.
        if (docLine != null) {
            docLine.setExpectedCount(argOrderLine.getQuantity());
            docLine.setUnitCount(argOrderLine.getQuantity());
            docLine.setTempUnitCount(argOrderLine.getQuantity());
        }
    }
}
