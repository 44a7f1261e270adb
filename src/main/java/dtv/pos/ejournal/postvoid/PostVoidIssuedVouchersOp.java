/*
 * Undoes voucher tender activity when the selected transaction is post-voided. Each non-voided
 * voucher tender line is either marked VOID outright or has its amount added back to the voucher's
 * unspent balance. voidEntireLine makes that choice from the voucher configuration, which
 * getVoucherConfig and getActivityConfig look up through TenderHelper by the line's voucher type
 * and activity code.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Voids voucher tender lines of the original selected transaction, or restores the voucher
 * balance where the line is not voided entirely.
 */
public class PostVoidIssuedVouchersOp extends Operation {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        Collection<IVoucherTenderLineItem> lines = trans.getLineItems(IVoucherTenderLineItem.class);

        for (IVoucherTenderLineItem line : lines) {
            // Lines already voided inside the transaction are skipped, since their activity never
            // took effect.
            if (line.getVoid() == false) {
                if (voidEntireLine(line)) {
                    // Voiding the whole line only changes its status code; the voucher balance is
                    // left as it is.
                    line.setVoucherStatusCode("VOID");
                } else {
                    // A partial-redeem line gives its amount back to the voucher. For example, an
                    // unspent balance of 20.00 and a line of 15.00 become 35.00. A line with no
                    // voucher object is left untouched.
                    IVoucher voucher = line.getVoucher();
                    if (voucher != null) {
                        voucher.setUnspentBalanceAmount(
                                NumberUtils.add(
                                        voucher.getUnspentBalanceAmount(),
                                        line.getAmount()));
                    }
                }
            }
        }
        return HELPER.completeResponse();
    }

    protected ActivityConfig getActivityConfig(IVoucherTenderLineItem argLine, VoucherActivityCodeType
            argActivityType) {

        VoucherConfig voucherConfig = getVoucherConfig(argLine);
        if (voucherConfig != null) {
            return voucherConfig.getActivityConfig(argActivityType);
        }
        return null;
    }

    /**
     * Looks up the voucher type's configuration in the root voucher config; the activity lookup
     * treats a null result as no configuration.
     */
    protected VoucherConfig getVoucherConfig(IVoucherTenderLineItem argLine) {
        return _tenderHelper.getVoucherRootConfig().getVoucherConfig(argLine.getVoucherTypeCode());
    }

    /**
     * Returns false only for a REDEEMED line whose voucher type has an activity config for it and
     * that allows partial redemption or validates the local balance. Every other case, including a
     * missing config, voids the whole line.
     */
    protected boolean voidEntireLine(IVoucherTenderLineItem argLine) {
        VoucherActivityCodeType activityType =
                VoucherActivityCodeType.valueOf(argLine.getActivityCode());

        ActivityConfig activityConfig = getActivityConfig(argLine, activityType);
        if (activityConfig != null && activityType == VoucherActivityCodeType.REDEEMED) {
            // This voucher config cannot be null here, because the non-null activity config was
            // obtained from it.
            VoucherConfig voucherConfig = getVoucherConfig(argLine);
            return !(voucherConfig.getPartialRedeemAllowed()
                    || activityConfig.getValidateLocalBalance());
        }
        return true;
    }
}
