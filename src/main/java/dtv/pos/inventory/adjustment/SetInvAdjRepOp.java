/*
 * Prepares the adjustment report. It keeps only the document's lines whose unit count is non-zero
 * and whose status is not VOID, and uses them as the report data source. It also adds the selected
 * reason code's description and the document id as report parameters. The report info and reason
 * code must already be in scope.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This Operation sets the report values for inventory adjustment documents
 *
 */
@SuppressWarnings("serial")
public class SetInvAdjRepOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> objs = new ArrayList<IInventoryDocumentLineItem>();

        for (IInventoryDocumentLineItem item : doc.getInventoryDocumentLineItems()) {
            // compareTo ignores scale, so a count of 0.000 counts as zero and is left out. The
            // VOID test ignores case, so "void" is also excluded. This filter reads the stored
            // unit count, not the temporary count.
            boolean include =
                    item.getUnitCount().compareTo(BigDecimal.ZERO) != 0
                            && !"VOID".equalsIgnoreCase(item.getStatusCode());
            if (include) {
                objs.add(item);
            }
        }

        String description = ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getDescription();
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // The parameter names "reasoncode" and "docId" must match the names the report definition
        // reads.
        reportInfo.getParameterMap().put("reasoncode", description);
        reportInfo.getParameterMap().put("docId", doc.getDocumentId());
        // Only the filtered lines reach the report. The document's own line list is left
        // unchanged.
        reportInfo.setDataSource(objs);

        return HELPER.completeResponse();
    }
}
