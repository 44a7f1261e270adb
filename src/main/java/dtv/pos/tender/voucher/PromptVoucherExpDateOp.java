/*
 * Prompts for a voucher expiration date, but only when system config allows gift card or e-voucher
 * scanning and a nonempty serial number has been entered. The prompt event stores its string data
 * in scope before the base handling runs. The response handler then parses that string as an
 * expiration date and sets it on the current voucher.
 */
package dtv.pos.tender.voucher;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.IVoucher;

import javax.inject.Inject;

/**
 * Prompts for the expiration date of the voucher and stores it on the current voucher.
 */
public class PromptVoucherExpDateOp extends AbstractPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "ENTER_CARD_EXP_DATE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IVoucher voucher = getScopedValue(ValueKeys.CURRENT_VOUCHER);
        String expDate = getScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING);
        // A voucher must already be in scope under CURRENT_VOUCHER, since the parsed date is set
        // on it directly.
        voucher.setExpirationDate(DateUtils.parseDtvExpirationDate(expDate));
        return HELPER.completeResponse();
    }
    
    @Override
	protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
		// The string is stored before the base prompt handling runs, so handlePromptResponse can
		// read it back from scope.
		setScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING, argEvent.getStringData());
		return super.handlePromptEvent(argEvent);
	}

    @Override
    public boolean isOperationApplicable() {
    	String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        return (_sysConfig.allowGiftCardOrEVoucherScan() && !StringUtils.isEmpty(serialNumber));
    }
}
