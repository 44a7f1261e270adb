/*
 * Adds the local currency's configuration element to the report parameters currently in scope. It
 * looks up the local currency tender for this workstation, takes the config element of that
 * tender's first option, and stores it as a one-item list under a fixed parameter key before
 * completing. The scoped report info must already be set, and the tender must have at least one
 * option.
 */
package dtv.pos.reporting;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SetCurrentLocalCurrencyConfigElementOnReportOp extends Operation {
    @Inject private TenderHelper _tenderHelper;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        // The tender is resolved from the local currency tender id and the current workstation id.
        Tender localCurrency = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(), _stationState.getWorkstationId(), "");
        TenderOptions localCurrOption = localCurrency.getTenderOptions().get(0);
        Map<String, Object> map = reportInfo.getParameterMap();
        List<String> optionList = new ArrayList<>();
        optionList.add(localCurrOption.getConfigElement());
        // The value is wrapped in a list even though only one element is ever stored here.
        map.put("cOnFiGeLeMeNtLiSt", optionList);
        reportInfo.setParameterMap(map);
        return HELPER.completeResponse();
    }
}
