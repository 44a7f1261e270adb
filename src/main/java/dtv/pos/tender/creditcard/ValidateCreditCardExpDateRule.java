/*
 * Checks the expiration date typed for the current tender line, but only when the tender found for
 * that line and this workstation requires an authorization expiration date on its first tender
 * option. It reads the tender line and the entered date string from scope. It fails on a missing
 * string, a length other than four characters, a string the date utility cannot parse, or a parsed
 * date earlier than the current date, and passes in every other case.
 */
package dtv.pos.tender.creditcard;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Date;

import javax.inject.Inject;

/**
 * This class validates entered expiration date for Credit cards.
 */
@SuppressWarnings("serial")
public class ValidateCreditCardExpDateRule extends AbstractValidationRule {

    /**
     * Resolves the tender configuration behind the current line; it is injected, so it must be
     * populated before validate runs.
     */
    @Inject
    private TenderHelper _tenderHelper;

    /*    (non-Javadoc)
     * @see dtv.pos.framework.validation.AbstractValidationRule#validate()
     */
    /**
     * This method validates entered expiration date for tenders. If the expiration date entered by
     * the user is missing, malformed or before the present date, it returns validation result as
     * failed. Else returns validation result as passed.
     */
    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        String expDateString = getScopedValue(ValueKeys.ENTERED_EXP_DATE_STRING);
        // The workstation id is boxed to a Long and an empty string is passed as the last
        // argument; a null tender skips every check and succeeds.
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");

        // Only the first tender option is consulted; when it does not require an expiration date,
        // whatever was entered is accepted unchecked.
        if (tender != null && tender.getTenderOptions().get(0).getAuthExpirationDateRequired()) {

            if (expDateString == null) {
                // No message key is given here, unlike the other failures.
                return SimpleValidationResult.getFailed();
            } else if (expDateString.length() != 4) {
                // The length check runs before parsing, so a three- or six-character entry fails
                // here without reaching the parser.
                return SimpleValidationResult.getFailed("_validatemessage11");
            } else {
                Date expDate = DateUtils.parseDtvExpirationDate(expDateString);
                // A four-character string the parser rejects gives null, and the message gets an
                // empty placeholder because there is no date to show.
                if (expDate == null) {
                    IFormattable msgDate = IFormattable.EMPTY;
                    IFormattable msg = FF.getTranslatable("_invalidexpirationdate", msgDate);
                    return SimpleValidationResult.getFailed(msg);
                } else if (expDate.before(DateUtils.getNewDate())) {
                    // The rejected date is formatted with the long expiration format so the
                    // message can display it.
                    IFormattable msgDate = FF.getSimpleFormattable(expDate, FormatterType.DATE_EXP_LONG);
                    IFormattable msg = FF.getTranslatable("_invalidexpirationdate", msgDate);
                    return SimpleValidationResult.getFailed(msg);
                } else {
                    return SimpleValidationResult.SUCCESS;
                }
            }

        } else {
            return SimpleValidationResult.SUCCESS;
        }

    }

}
