package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sets the datasource of a
 * {@link dtv.pos.framework.reporting.ReportInfo} in the value table to the
 * last shipment of the current document, preceded by one null entry for each
 * label position to skip.
 */
public class SetShipmentLabelReportDatasourceOp
        extends Operation {

    @Inject
    private InventoryHelper _invHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        List<IShipment> dataSource = new ArrayList<IShipment>();
        dataSource.add(_invHelper.lastShipment(doc));
        // Each null inserted at the front fills one label position, so the shipment prints after
        // the skipped labels. For example, position 2 gives [null, null, shipment]; zero or a
        // negative position adds nothing.
        int labelSkipCount = reportInfo.getLabelPosition();
        for (int i = 0; i < labelSkipCount; i++) {
            dataSource.add(0, null);
        }
        reportInfo.setDataSource(dataSource);
        return HELPER.completeResponse();
    }
}
