package dtv.pos.giftregistry.report.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.report.GiftRegistryReport;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryAddress;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.util.Collections;

/**
 * Builds the gift registry receipt's data source from the registry held in the station's
 * GIFT_REGISTRY model and stores it in the scoped ReportInfo.
 */
public class SetGiftRegistryReportDataSourceOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftRegistryMaintModel model =
                (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel().getModel(
                        ModelKeys.GIFT_REGISTRY);
        RegistryDataModel registry = model.getDataModel();
        // The VENUE address is read here and stored as returned under the report parameter
        // "venue".
        RegistryAddress venueAddress = registry.getAddress("VENUE");
        // The registry data model is wrapped in a GiftRegistryReport to serve as the report's data source.
        GiftRegistryReport dataSource = new GiftRegistryReport();
        dataSource.setDataModel(registry);

        // Fetch the ReportInfo from scope
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        // Puts the venue address into the ReportInfo's parameter map.
        reportInfo.getParameterMap().put("venue", venueAddress);
        // Sets our data source as the only member of a list in the reportInfo
        reportInfo.setDataSource(Collections.singletonList(dataSource));
        return HELPER.completeResponse();
    }
}
