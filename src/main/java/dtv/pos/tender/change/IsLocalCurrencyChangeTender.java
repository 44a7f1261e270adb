package dtv.pos.tender.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;

import javax.inject.Inject;

/**
 * Run condition that determines if the tender we previously selected as the user in change tender
 * selection page is a local currency tender or not.
 */
public class IsLocalCurrencyChangeTender extends AbstractRunCondition {

    @Inject private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override protected boolean shouldRunImpl() {
        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);
        // With no selected change tender the condition never runs; otherwise the tender helper
        // decides.
        return (tender == null) ? false : _tenderHelper.isLocalCurrency(tender);
    }
}
