/*
 * Prepares a shipment report from the last shipment of the scoped current inventory document. It
 * drops voided lines and labels the shipment with its document subtype description. It then wraps
 * the shipment in a single OrderShipmentBean with an initiation date and puts that one-element
 * list and the report title on the scoped report info.
 */
package dtv.pos.inventory.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.reporting.order.OrderShipmentBean;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.xom.IOrder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SetShipmentReportDatasourceOp extends Operation {

    @Inject private InventoryHelper _invHelper;

    /** 
     * {@inheritDoc}
     * 
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        IShipment lastShipment = _invHelper.lastShipment(doc);
        List<IShipmentLineItem> shipLines = lastShipment.getShipmentLineItems();

        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // being walked.
        for (Iterator<IShipmentLineItem> it = shipLines.iterator(); it.hasNext();) {
            IShipmentLineItem shipLineItem = it.next();
            // A line counts as voided when its inventory line's temporary status code is "VOID"; a
            // line with a null code is kept.
            if ("VOID".equals(shipLineItem.getInventoryLineItem().getTempStatusCode())) {
                it.remove();
            }
        }
        
        lastShipment.setStringProperty(
           "DocumentSubtypeDescription",
           _invHelper.getShippingDocType(
              lastShipment.getParentDocument().getDocumentSubtypeCode()
           )
           .getUnformattedData()
           .toString()
        );

        OrderShipmentBean orderShipmentBean = new OrderShipmentBean();
        orderShipmentBean.setShipment(lastShipment);
        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        // The selected order's date is preferred; without an order, the parent document's creation
        // time is used.
        if (modeledOrder != null) {
            orderShipmentBean.setInitiationDate(modeledOrder.getOrderDate());
        } else {
            orderShipmentBean.setInitiationDate(
                lastShipment.getParentDocument().getCreateDateTime());
        }

        List<OrderShipmentBean> reportData = Collections.singletonList(orderShipmentBean);

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        reportInfo.setDataSource(reportData);
        // The report title is also passed as a parameter named "reportTitle".
        reportInfo.getParameterMap().put("reportTitle", reportInfo.getReportTitle());

        return HELPER.completeResponse();
    }

}
