/*
 * Checks whether the change tender stored under the selected-change-tender scope key has a voucher
 * activity of type RELOAD in the voucher root configuration from the tender helper. The answer is
 * false when no tender is selected or the tender has no activity configuration.
 */
package dtv.pos.tender.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.cleandto.tnd.Tender;

import javax.inject.Inject;

/**
 * Runs when the selected change tender is configured for the RELOAD voucher activity.
 */
public class IsReloadableVoucherChangeTender extends AbstractRunCondition {
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        boolean isReloadable = false;
        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);

        if (tender != null) {
            final VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
            final ActivityConfig ac = vrc.getActivityConfigForTenderId(tender.getTenderId());

            // A tender with no activity configuration, or one configured for another activity such
            // as ISSUED, leaves the flag false.
            if ((ac != null) && VoucherActivityCodeType.RELOAD.equals(ac.getType())) {
                isReloadable = true;
            }
        }

        return isReloadable;
    }
}
