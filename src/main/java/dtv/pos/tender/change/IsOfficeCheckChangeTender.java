package dtv.pos.tender.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.cleandto.tnd.Tender;

/**
 * Runs when the {@code HOME_OFFICE_CHECK} tender is selected to be used as change.
 */
public class IsOfficeCheckChangeTender extends AbstractRunCondition {

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        final Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);
        // The literal is the receiver, so a null tender id gives false; the match ignores case.
        return (tender == null) ? false : "HOME_OFFICE_CHECK".equalsIgnoreCase(tender.getTenderId());
    }
}
