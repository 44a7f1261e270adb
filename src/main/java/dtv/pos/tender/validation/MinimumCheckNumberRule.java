/*
 * Rejects a check tender whose sequence number is missing, not a whole number, or lower than the
 * minimum check number from system configuration. Every failure gives the same non-overridable
 * message with the minimum shown.
 */
package dtv.pos.tender.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Ensure the check number is equal to or greater than the minimum check number. The minimum check number is defined in
 * system configuration.
 */
public class MinimumCheckNumberRule extends AbstractValidationRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = (ITenderLineItem) this.getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The cast sits outside the try, so the current tender line must be a check tender line.
        ICheckTenderLineItem checkTender = (ICheckTenderLineItem) tenderLine;
        long minCheckNum = _sysConfig.getMinimumCheckNumber();

        // A null, non-numeric or out-of-range sequence number makes parseLong throw, and it is
        // reported like a low number.
        try {
            long checkNum = Long.parseLong(checkTender.getCheckSequenceNumber());
            // A number equal to the minimum passes.
            if (checkNum < minCheckNum) {
                return reportError(minCheckNum);
            }
        } catch (Exception ex) {
            return reportError(minCheckNum);
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Builds the failure shown for both a low and an unreadable number, with the minimum formatted
     * as a simple value.
     */
    protected IValidationResult reportError(long minCheckNum) {
        IFormattable min = FF.getSimpleFormattable(Long.valueOf(minCheckNum), FormatterType.SIMPLE);
        IFormattable errorMessage = FF.getTranslatable("_validatemessage41", new IFormattable[]{min});
        return SimpleValidationResult.getFailed(errorMessage);
    }
}
