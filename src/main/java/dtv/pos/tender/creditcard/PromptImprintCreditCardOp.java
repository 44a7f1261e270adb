/*
 * Asks the cashier to take an imprint when three conditions all hold. Manual-entry imprinting must
 * be enabled, the current receipts stack must not be a reprint, and at least one non-void
 * credit/debit line must be keyboard-entered, non-negative and adjudicated "MANUALAUTH". The
 * response just completes and changes no state. getTransaction and shouldShowPrompt are protected
 * so that subclasses can change where the transaction comes from and which lines qualify.
 */
package dtv.pos.tender.creditcard;

import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * The Operation prompts the cashier to take an imprint for manual-entered, manually authorized credit cards
 * when manual-entry imprinting is enabled and the receipts are not a reprint.
 *
 */
public class PromptImprintCreditCardOp extends AbstractPromptOp {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "IMPRINT_CREDIT_CARD";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IPosTransaction tran = getTransaction();
        List<ICreditDebitTenderLineItem> tenderList = tran.getLineItems(ICreditDebitTenderLineItem.class);
        boolean hasImprintableManualAuth = false;

        // The stack is read up front, but isReprint is reached only when the config flag and a
        // qualifying line are both true, because && short-circuits.
        RcptStack rcptStack = getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        for (ICreditDebitTenderLineItem line : tenderList) {
            if (!line.getVoid()) {
                if (shouldShowPrompt(line)) {
                    // The loop never breaks; one matching line is enough, and the flag is never
                    // reset to false.
                    if ("MANUALAUTH".equals(line.getAdjudicationCode())) {
                        hasImprintableManualAuth = true;
                    }
                }
            }
        }

        boolean applicable = false;
        if (_sysConfig.getManualEnteredCreditCardImprint() && hasImprintableManualAuth && !rcptStack.isReprint()) {
            applicable = true;
        }

        return applicable;
    }

    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    protected boolean shouldShowPrompt(ICreditDebitTenderLineItem argTenderLine) {
        // The entry method must equal the keyboard hardware name exactly, including case.
        if (!HardwareType.forUse("KEYBOARD", "KEYBOARD")
                .getName()
                .equals(argTenderLine.getEntryMethodCode())) {
            return false;
        }
        // Refund lines with a negative amount never qualify; a zero amount does.
        if (NumberUtils.isNegative(argTenderLine.getAmount())) {
            return false;
        }
        return true;
    }
}
