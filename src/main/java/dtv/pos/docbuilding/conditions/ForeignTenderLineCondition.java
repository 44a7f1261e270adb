/*
 * Matches a tender line item whose tender, looked up through the injected TenderHelper, is a
 * foreign tender. The helper must be injected before the condition is evaluated.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class ForeignTenderLineCondition extends AbstractInvertableCondition {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ITenderLineItem)) {
            return false;
        }
        ITenderLineItem tenderLine = (ITenderLineItem) argSource;
        // The tender is found from the line, the line's workstation id boxed as a Long, and an
        // empty string. If no tender is resolved, the result is false.
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(tenderLine.getWorkstationId()), "");
        if (tender == null) {
            return false;
        }
        return _tenderHelper.isForeignTender(tender);
    }

}
