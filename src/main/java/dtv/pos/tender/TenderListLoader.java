/*
 * Supplies report parameter choices: one SoftEnum per tender configured for the current
 * workstation, carrying the tender ID, its description and its position in the list.
 */
package dtv.pos.tender;

import dtv.i18n.FormattableFactory;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.iframework.security.StationState;
import dtv.pos.reporting.fill.SoftEnum;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tnd.Tender;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Returns a list of IDs and descriptions for the tenders of the current workstation.
 */
public class TenderListLoader implements IReportParamChoiceLoader {

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;
    
    /**
     * Constructor.
     */
    public TenderListLoader() {
        // getInstances reads both @Inject fields, so the constructor has InjectionHammer process
        // them before any call.
        InjectionHammer.forceAtInjectProcessing(this);
    }
    
    @Override
    public List<SoftEnum> getInstances() {
        FormattableFactory ff = FormattableFactory.getInstance();
        List<Tender> tenderTypes = _tenderHelper.getTenders((long) _stationState.getWorkstationId());
        List<SoftEnum> result = new ArrayList<>(tenderTypes.size());
        for (Tender tender : tenderTypes) {
            // Reading result.size() before the add gives each entry its zero-based list position
            // as the third argument, for example 0 for the first tender and 1 for the second.
            result.add(new SoftEnum(tender.getTenderId(), 
                    ff.getSimpleFormattable(tender.getDescription()),
                    result.size()));
        }
        return result;
    }

}
