/*
 * Decides whether to ask for a gift card amount by checking the configuration for the selected
 * voucher type and its selected activity, which says whether an amount prompt is wanted.
 */
package dtv.pos.tender.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;

import javax.inject.Inject;

public class SetGiftCardTenderAmountOp extends SetTenderAmountOp {
    @Inject
    private VoucherConfigHelper _vcHelper;

    public SetGiftCardTenderAmountOp() {
    }

    public boolean isOperationApplicable() {
        VoucherConfig vc = this._vcHelper.getVoucherConfig((String)this.getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE));
        if (vc != null) {
            ActivityConfig ac = vc.getActivityConfig((VoucherActivityCodeType)this.getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY));
            if (ac != null) {
                return ac.getPromptForAmount();
            }
        }

        // With no voucher config or no activity config, the parent rule decides, and it applies
        // only while the current tender line has no amount yet.
        return super.isOperationApplicable();
    }
}
