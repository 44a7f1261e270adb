/*
 * Builds the single count sheet report data source for the sheet selected in scope and sets it on
 * the scoped ReportInfo. The sheet is reloaded by object id and its line items are copied. For
 * cycle 1, or for later cycles when configured, the configured number of blank line items is
 * appended, each with a page number.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The datasource for the sheet report is assembled to include blank lines if appropriate.
 */
public class SetCountSheetReportDataSourceOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        InventoryCountSheetResult sheetResult =
                (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        IInventoryCountSheet countSheet =
                (IInventoryCountSheet) DataFactory.getObjectById(sheetResult.getObjectId());

        List<IInventoryCountSheetLineItem> printedSheetItems = new ArrayList<>();
        // Items go into a separate list, so the blank lines added below belong only to this
        // printout list and are not added to the sheet's own line item collection.
        printedSheetItems.addAll(countSheet.getCountSheetLineItems());

        if (countSheet.getCountCycle() == 1 || _sysConfig.printBlankLinesAfterPrimaryCountCycle()) {
            int blankLines = _sysConfig.getBlankLinesPerPrintedCountSheet();
            int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();

            // Add the configured number of blank lines, each assigned to its page.
            for (int i = 1; i <= blankLines; i++) {

                IInventoryCountSheetLineItem newLineItem =
                        (IInventoryCountSheetLineItem) DataFactory.createObject(IInventoryCountSheetLineItem.class);

                // The page number is the ceiling of index over items per page: with 20 per page,
                // index 20 gives 20/20 = 1 and index 21 gives 21/20 + 1 = 2. Items per page must
                // be nonzero when blank lines are added, or the modulo throws.
                int newItemIndex = printedSheetItems.size() + 1;
                int pageNumber = (newItemIndex % itemsPerPage == 0) ? 
                        newItemIndex / itemsPerPage : newItemIndex / itemsPerPage + 1;
                newLineItem.setPageNumber(pageNumber);
                printedSheetItems.add(newLineItem);
            }
        }

        CountSheetReport dataSource = new CountSheetReport();
        dataSource.setCountSheet(countSheet);
        dataSource.setCountType(countType.getDescription());
        dataSource.setCountSheetItems(printedSheetItems);
        // The report receives a one-element list holding this report object.
        reportInfo.setDataSource(Collections.singletonList(dataSource));

        return HELPER.completeResponse();
    }
}
