/*
 * Marks credit/debit lines in the current transaction for imprinting. When manual-entry imprinting
 * is enabled in system config, it marks non-void lines with a non-negative amount and a keyboard
 * entry method. It also marks any non-void line whose adjudication code is "APPROVED_NON_SAF",
 * whatever the config says. With no transaction it changes nothing, and it completes in every
 * case.
 */
package dtv.pos.tender.creditcard;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import javax.inject.Inject;

/**
 * The Operation prepares the manual-entered credit card for imprinting when manual-entry imprinting is enabled.
 *
 */
public class PrepareImprintCreditCardOp extends Operation {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            for (ICreditDebitTenderLineItem tndrLineItem : trans.getLineItems(ICreditDebitTenderLineItem.class)) {
                // Voided lines are skipped entirely, even if they carry the "APPROVED_NON_SAF"
                // code.
                if (tndrLineItem.getVoid()) {
                    continue;
                }
                if (_sysConfig.getManualEnteredCreditCardImprint()) {
                    // A zero amount counts as non-negative. The entry method is compared
                    // case-insensitively with the resolved keyboard hardware name.
                    if (!NumberUtils.isNegative(tndrLineItem.getAmount())
                            && HardwareType.forUse("KEYBOARD",
                                                   "KEYBOARD")
                                    .getName()
                                    .equalsIgnoreCase(tndrLineItem.getEntryMethodCode())) {
                        tndrLineItem.setImprint(Boolean.valueOf(true));
                    }
                }
                // Checked separately from the config flag, amount and entry method. Both rules
                // only ever set the flag to true and never clear it.
                if ("APPROVED_NON_SAF".equals(tndrLineItem.getAdjudicationCode())) {
                    tndrLineItem.setImprint(Boolean.valueOf(true));
                }
            }
        }
        return HELPER.completeResponse();
    }
}
