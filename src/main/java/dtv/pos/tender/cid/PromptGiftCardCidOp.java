/*
 * Prompts for a gift card voucher's security code in the same way as the credit/debit prompt, but
 * finds the tender through voucher configuration instead of a tender line. getTenderForVoucher
 * goes from the voucher type to its VoucherConfig, then to the ActivityConfig for the line's
 * activity code, then to a tender by that config's tender id and source description.
 * handlePromptEvent stores the encrypted entry and, when no current tender is in scope, puts the
 * voucher's tender there. ValidateCidLength then uses that tender instead of looking one up by
 * tender line. handlePromptResponse copies the stored entry onto the voucher line.
 */
package dtv.pos.tender.cid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IVoucherLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts operator to enter gift card security code (CID; a.k.a. CVV2, CVC, etc.)
 *
 */
public class PromptGiftCardCidOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(PromptGiftCardCidOp.class);

    @Inject private TenderHelper _tenderHelper;
    @Inject private VoucherConfigHelper _vcHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TENDER_CID";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The code is taken from scope, where handlePromptEvent stored it, not from the response
        // event, so that step must have run first.
        IVoucherLineItem voucherLine = getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
        EncString cid = getScopedValue(ValueKeys.ENTERED_CID);
        voucherLine.setCid(cid);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;

        // Unlike the credit/debit prompt, the voucher line is used without a null or type check.
        IVoucherLineItem vli = getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
        String entryMethodCode = vli.getEntryMethodCode();
        if (StringUtils.isEmpty(entryMethodCode)) {
            logger_.warn("null entry method code");
            applicable = false;
        } else {
            // The tender is resolved before the prefix test, so the configuration lookup also runs
            // for codes that match neither prefix; those leave applicable false.
            Tender tender = getTenderForVoucher(vli);
            if (entryMethodCode.startsWith("KEYBOARD")) {
                // The result is the first options entry's flag for the entry method. For example,
                // an "MSR" line is applicable exactly when getCidMsrRequired is true.
                applicable = tender.getTenderOptions().get(0).getCidKeyedRequired();
            } else if (entryMethodCode.startsWith("MSR")) {
                applicable = tender.getTenderOptions().get(0).getCidMsrRequired();
            }
        }

        return applicable;
    }

    protected Tender getTenderForVoucher(IVoucherLineItem argVoucherLine) {
        String voucherType = argVoucherLine.getVoucherTypeCode();
        VoucherActivityCodeType activity = VoucherActivityCodeType.valueOf(argVoucherLine.getActivityCode());
        VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);
        ActivityConfig ac = vc.getActivityConfig(activity);

        // The workstation id is widened to long, and the activity's source description is passed
        // as the third lookup argument.
        Tender tender = _tenderHelper.getTender(ac.getTenderId(), (long) _stationState.getWorkstationId(), ac.getSourceDescription());
        return tender;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_CID, EncString.valueOf(argEvent.getStringData()));
        // An existing current tender is kept; only an empty slot is filled with the voucher's
        // tender.
        if (getScopedValue(ValueKeys.CURRENT_TENDER) == null) {
            IVoucherLineItem voucherLine = getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
            Tender voucherTender = getTenderForVoucher(voucherLine);
            setScopedValue(ValueKeys.CURRENT_TENDER, voucherTender);
        }

        return super.handlePromptEvent(argEvent);
    }

}
