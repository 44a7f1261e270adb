package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IAuthorizableLineItem;

import java.util.Locale;

/**
 * Prints an authorization code for authorizable line items, choosing manual or electronic handling
 * for each line. Any other source prints as an empty string.
 */
public abstract class AbstractAuthCodeDocBuilderField extends AbstractDocBuilderField {

    /**
     * Creates a new DocBuilderField with the given configured values.
     */
    protected AbstractAuthCodeDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String result;

        if (argSource instanceof IAuthorizableLineItem) {
            IAuthorizableLineItem line = (IAuthorizableLineItem) argSource;

            if (isManual(line)) {
                result = handleManualAuth(line);
            } else {
                result = handleElectronicAuth(line);
            }
        } else {
            // A non-authorizable source still passes through the formatter, as an empty string.
            result = "";
        }

        return getFormatter().format(result, argLocale);
    }

    /**
     * Handle generating the appropriate authorization code value if the item pertains to an electronic authorization.
     * 
     * @param argLineItem The item for which an authorization should be displayed.
     * @return A String representation of the Authorization Code
     */
    protected abstract String handleElectronicAuth(IAuthorizableLineItem argLineItem);

    /**
     * Handle generating the appropriate authorization code value if the item pertains to a manual authorization.
     * 
     * @param argLineItem The item for which an authorization should be displayed.
     * @return A String representation of the Authorization Code
     */
    protected abstract String handleManualAuth(IAuthorizableLineItem argLineItem);

    /**
     * Determines whether a manual authorization was provided on the item.
     * 
     * @param argLineItem The item being examined.
     * @return True if the injected item indicates a manual authorization; false otherwise.
     */
    protected boolean isManual(IAuthorizableLineItem argLineItem) {
        // A null line or an empty adjudication code counts as manual. handleManualAuth must
        // therefore cope with lines that carry no authorization data.
        String adjudicationCode = (argLineItem == null ? null : argLineItem.getAdjudicationCode());
        // The prefix checks are case-sensitive: "MANUAL…" and "FLOOR…" count as manual, but
        // "manual…" goes to handleElectronicAuth.
        return (StringUtils.isEmpty(adjudicationCode) || adjudicationCode.startsWith("MANUAL") || adjudicationCode.startsWith("FLOOR"));
    }
}
