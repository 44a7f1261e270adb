/*
 * Chooses a receipt banner for system-cycle transactions. It maps the transaction type to a banner
 * key and passes that key, with the locale, to the field's formatter. The six system, workstation
 * and cash-drawer open and close types each have their own key. Any other type passes an empty
 * string to the formatter.
 */
package dtv.pos.systemcycle.common;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.TransactionType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Locale;

/**
 * The doc field to handle system cycle banners if they exist
 *
 */
public class SystemCycleReceiptBannerDocBuilderField extends AbstractDocBuilderField {

    /**
     * Constructs a new Field
     *
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public SystemCycleReceiptBannerDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        // All arguments go to the base field unchanged, and this class adds no state of its own.
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // The source must be an IPosTransaction, or the cast throws ClassCastException.
        IPosTransaction transaction = (IPosTransaction) argSource;
        String banner = "";
        // The type comes from the transaction's stored type code and is compared by equals against
        // each known constant.
        TransactionType<? extends IPosTransaction> type = TransactionType.forName(transaction.getTransactionTypeCode());
        if (type.equals(TransactionType.SYSTEM_OPEN)) {
            banner = "_systemCycleReceiptBannerSystemOpen";
        } else if (type.equals(TransactionType.SYSTEM_CLOSE)) {
            banner = "_systemCycleReceiptBannerSystemClose";
        } else if (type.equals(TransactionType.WORKSTATION_OPEN)) {
            banner = "_systemCycleReceiptBannerWkstnOpen";
        } else if (type.equals(TransactionType.WORKSTATION_CLOSE)) {
            banner = "_systemCycleReceiptBannerWkstnClose";
        } else if (type.equals(TransactionType.CASHDRAWER_OPEN)) {
            banner = "_systemCycleReceiptBannerCashdrawerOpen";
        } else if (type.equals(TransactionType.CASHDRAWER_CLOSE)) {
            banner = "_systemCycleReceiptBannerCashdrawerClose";
        }

        // For example, a WORKSTATION_CLOSE transaction sends "_systemCycleReceiptBannerWkstnClose"
        // to the formatter with argLocale.
        return getFormatter().format(banner, argLocale);
    }

}
