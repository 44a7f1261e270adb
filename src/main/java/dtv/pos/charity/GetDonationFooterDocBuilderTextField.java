package dtv.pos.charity;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.SysConfigAccessor;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Receipt footer field for charitable donation items. <br>
 * <p/>
 * Returns a translated footer message with the transaction's donation amount and the charitable company name.
 */
public class GetDonationFooterDocBuilderTextField extends AbstractDocBuilderField {

    @Inject private FormattableFactory _ff;
    @Inject private SysConfigAccessor _sysConfig;
    @Inject private DonationItemHelper _donationItemHelper;

    /**
     * Constructs a GetDonationFooterDocBuilderTextField
     *
     * @param argContents String
     * @param argStyle String
     * @param argLocation Integer
     * @param argAlignment DocBuilderAlignmentType
     * @param argPriority int
     * @param argFormatter IOutputFormatter
     */
    public GetDonationFooterDocBuilderTextField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Only transactions produce a footer; any other source yields null, meaning no text.
     */
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (!(argSource instanceof IPosTransaction)) {
            return null;
        }

        IPosTransaction trans = (IPosTransaction) argSource;

        // The amount is formatted before the emptiness check, so whether a footer prints depends
        // on what this field's formatter returns, even for a zero total.
        String donationAmount = getDonationAmount(trans, argLocale);
        if (!donationAmount.isEmpty()) {
            IFormattable donationAmountF = _ff.getSimpleFormattable(donationAmount);
            IFormattable companyName = _ff.getTranslatable(_sysConfig.getCharitableCompanyName());
            // The translation receives the formatted amount as first argument and the company name
            // as second.
            IFormattable formattable = _ff.getTranslatable("_donationFooterMessage", new IFormattable[] { donationAmountF, companyName });
            // A null locale uses the single-argument toString instead of passing a locale.
            return argLocale == null ? formattable.toString(OutputContextType.RECEIPT) : formattable.toString(OutputContextType.RECEIPT, argLocale);
        }

        return null;
    }

    /**
     * Formats the transaction's total donation amount with this field's formatter.
     */
    private String getDonationAmount(IPosTransaction argTrans, Locale argLocale) {
        BigDecimal donationAmt = _donationItemHelper.getDonationAmount(argTrans);
        return getFormatter().format(donationAmt, argLocale);
    }
}
