/*
 * Checks the voucher input event captured for the selected voucher type and activity. It fails
 * when no event was captured, when the event's account type differs from the selected type
 * (ignoring case), or when the type's configuration has no entry for the activity. The first two
 * cases share one message. Every failure message names the voucher type through its configured
 * description.
 */
package dtv.pos.tender.voucher;

import dtv.hardware.events.IVoucherEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates Voucher input event and activity type.
 */
public class ValidateVoucherInputRule extends AbstractValidationRule {

    private static final Logger _logger = LogManager.getLogger(ValidateVoucherInputRule.class);

    @Inject
    private VoucherConfigHelper _vcHelper;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        IVoucherEvent inputEvent = (IVoucherEvent)getScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherActivityCodeType activityType =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        // The description is fetched before any check so every failure message can name the
        // voucher type.
        IFormattable typeDesc = _vcHelper.getVoucherConfig(voucherType).getDescription();

        if (inputEvent == null) {
            result = SimpleValidationResult.getFailed("_promptmsg336", new Object[] {typeDesc});

        } else if (!voucherType.equalsIgnoreCase(inputEvent.getAccountType())) {
            // An event for a different account type fails with the same message as a missing
            // event. Because the comparison ignores case, an account type of gift still matches a
            // selected type of GIFT.
            result = SimpleValidationResult.getFailed("_promptmsg336", new Object[] {typeDesc});

        } else {
            // This repeats the configuration lookup already made for the description above.
            VoucherConfig config = _vcHelper.getVoucherConfig(voucherType);
            ActivityConfig activityConfig = config.getActivityConfig(activityType);

            // A null activity configuration means this type has no setup for the chosen activity,
            // so the case is logged with the type's name and rejected.
            if (activityConfig == null) {
                _logger.warn("Cannot process activity type " + activityType + " for "
                        + config.getName());
                result = SimpleValidationResult.getFailed("_promptmsg433", new Object[] {typeDesc});
            }
        }
        return result;
    }
}
