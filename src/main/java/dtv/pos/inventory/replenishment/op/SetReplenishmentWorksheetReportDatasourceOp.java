/*
 * Builds the data source and parameters for the replenishment worksheet report from the current
 * inventory document. The helper drops voided lines, the rest are sorted by item id, and each
 * becomes a worksheet row. Each row takes quantities from the line's replenishment detail and the
 * available on-hand quantity from the inventory lookup. Rows with the same item id and description
 * are merged by summing suggested and confirmed quantities. The rows, document id, business date
 * and store are then placed on the ReportInfo already in scope.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentWorksheetLineItem;
import dtv.pos.inventory.replenishment.sort.ItemIdComparator;
import dtv.service.ServiceException;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SetReplenishmentWorksheetReportDatasourceOp extends Operation {

    /**
     * Removes voided lines before any rows are built, so they neither appear nor add to merged
     * totals.
     */
    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    /**
     * Resolves the store object passed to the report as the store parameter.
     */
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Supplies the available quantity per item and location that fills the on-hand column.
     */
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    /**
     * Provides the business date passed to the report.
     */
    @Inject
    private TransDateProvider _transDate;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        List<ReplenishmentWorksheetLineItem> worksheetItems = new ArrayList<>();
        List<IInventoryDocumentLineItem> noVoidLineItems = _replenishmentHelper
                .filterVoidLineItem(doc.getInventoryDocumentLineItems());

        // Sort list by item id for concis display
        Collections.sort(noVoidLineItems, new ItemIdComparator());
        for (IInventoryDocumentLineItem lineItem : noVoidLineItems) {
            // Zero stays as the on-hand value when the lookup throws a ServiceException, so a
            // service failure still yields a report row instead of aborting.
            BigDecimal itemInventory = BigDecimal.ZERO;
            IItem item = lineItem.getInventoryItem();
            IInventoryReplenishmentDocumentLineItem itemDetail = lineItem.getInventoryReplenishmentDocumentLineItem();
            try {
                itemInventory = _invLookupHelper.getAvailableQuantity(item, _stationState.getRetailLocationId());
            } catch (ServiceException e) {
                // service error, use default value zero
            }

            ReplenishmentWorksheetLineItem worksheetItem = new ReplenishmentWorksheetLineItem();
            // Every non-void line must have replenishment detail and an inventory item; a null for
            // either throws here.
            worksheetItem.setSourceId(itemDetail.getSourceId());
            worksheetItem.setItemId(item.getItemId());
            worksheetItem.setItemDescription(item.getDescription());
            worksheetItem.setOrderQty(itemDetail.getOrderQuantity());
            worksheetItem.setPackSize(item.getOptions().getPackSize());
            worksheetItem.setOnHandQty(itemInventory);
            worksheetItem.setSuggestedOrderQty(itemDetail.getSuggestedOrderQuantity());
            worksheetItem.setConfirmedOrderQty(itemDetail.getConfirmedQuantity());
            worksheetItem.setShippedOrderQty(itemDetail.getShippedQuantity());
            worksheetItem.setReceivedOrderQty(itemDetail.getReceivedQuantity());

            // If item is already in array, add suggested and confirmed order
            // quantities to existing totals
            boolean itemExist = false;
            // The scan checks every row built so far. Only suggested and confirmed quantities are
            // summed, and the first row keeps its own order, shipped and received quantities and
            // on-hand value. Example: two lines for one item with suggested 5 and 3 and confirmed
            // 4 and 2 give one row with suggested 8 and confirmed 6.
            for (ReplenishmentWorksheetLineItem itm : worksheetItems) {
                if (checkSameItem(itm, worksheetItem)) {
                    itm.setSuggestedOrderQty(
                            NumberUtils.add(itm.getSuggestedOrderQty(), worksheetItem.getSuggestedOrderQty()));
                    itm.setConfirmedOrderQty(
                            NumberUtils.add(itm.getConfirmedOrderQty(), worksheetItem.getConfirmedOrderQty()));
                    itemExist = true;
                    break;
                }
            }

            if (!itemExist) {
                worksheetItems.add(worksheetItem);
            }
        }

        // REPORT_INFO must already be in scope; this op fills it but never creates it.
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        reportInfo.getParameterMap().put("requestNbr", doc.getDocumentId());
        reportInfo.getParameterMap().put("businessDate", _transDate.getDate());
        reportInfo.getParameterMap().put("store", _locationFactory.getStoreById(_stationState.getRetailLocationId()));
        // Rows keep the item id order of the sorted lines, with each merged row at the position of
        // its first line.
        reportInfo.setDataSource(worksheetItems);

        return HELPER.completeResponse();
    }

    /**
     * Compare two replenishment items based on item id and item description
     * 
     * @param argItem ReplenishmentWorkSheetLineItem
     * @param argItemCompare ReplenishmentWorkSheetLineItem
     * @return Indicator for if items are the same
     */
    protected boolean checkSameItem(ReplenishmentWorksheetLineItem argItem,
            ReplenishmentWorksheetLineItem argItemCompare) {
        // Both item id and description must match, so one item id with two descriptions stays as
        // two rows; a null id or description on the existing row throws.
        if (argItem.getItemId().equals(argItemCompare.getItemId())
                && argItem.getItemDescription().equals(argItemCompare.getItemDescription())) {
            return true;
        } else {
            return false;
        }
    }
}
