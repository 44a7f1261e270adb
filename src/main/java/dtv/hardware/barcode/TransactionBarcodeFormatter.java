/*
 * Formats a value as its receipt barcode through the shared translator. Any value that is not a
 * transaction id, null included, gives an empty string.
 */
package dtv.hardware.barcode;

import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Locale;

/**
 * Formats a transaction id as its receipt barcode.
 */
public class TransactionBarcodeFormatter implements IOutputFormatter {

    /** {@inheritDoc} */
    @Override
    public String format(Object argValue, Locale argLocale) {
        return (argValue instanceof PosTransactionId) ? BarcodeTranslator.getInstance().encode(argValue) : "";
    }
}
