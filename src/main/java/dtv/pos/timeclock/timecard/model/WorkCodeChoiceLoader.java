package dtv.pos.timeclock.timecard.model;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.hrs.IWorkCodes;

import java.util.List;

import javax.inject.Inject;

/**
 * The choices of a timecard record's work code (EditModelMapConfig choices=): the work codes of the
 * organization.
 */
public class WorkCodeChoiceLoader implements IReportParamChoiceLoader {

    @Inject
    private TimeclockHelper _timeclockHelper;

    /** @return the work codes of the organization */
    @Override
    public List<IWorkCodes> getInstances() {
        return _timeclockHelper.getAllWorkCodes();
    }
}
