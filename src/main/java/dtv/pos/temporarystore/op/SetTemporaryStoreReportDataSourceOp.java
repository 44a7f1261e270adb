package dtv.pos.temporarystore.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.temporarystore.TemporaryStoreRegisterModel;

import java.util.List;

/**
 * Set up the temporary store registration data to be displayed in the QR code report
 *
 *
 */
public class SetTemporaryStoreReportDataSourceOp extends Operation {

    /**
     * Sets the register list built by PromptTemporaryStoreRegisterRangeOp as the data source of
     * the QR code report. REPORT_INFO must already be in scope.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // get the current temp store registration list
        List<TemporaryStoreRegisterModel.TempStoreReportBean> tempStoreData = (List<TemporaryStoreRegisterModel.TempStoreReportBean>) getScopedValue(ValueKeys.CURRENT_TEMPORARY_STORE_REGISTER_LIST);

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        reportInfo.setDataSource(tempStoreData);
        return HELPER.completeResponse();
    }
}
