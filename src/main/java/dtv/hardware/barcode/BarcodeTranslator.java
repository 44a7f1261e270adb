/*
 * Converts between a transaction id and its 22-digit receipt barcode. decode checks the text, then
 * cuts fixed positions into store, register, date and sequence, and takes the organization from
 * the configuration. encode zero-pads the same fields back in the same order.
 */
package dtv.hardware.barcode;

import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.trn.PosTransactionId;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The receipt barcode of a transaction: store (5 digits), register (3), business date (yyyyMMdd)
 * and transaction sequence (6), 22 digits in all.
 */
public class BarcodeTranslator implements IBarcodeTranslator {

    /**
     * One shared instance; each call makes its own date format, so the translator keeps no state
     * between calls.
     */
    private static final BarcodeTranslator INSTANCE = new BarcodeTranslator();

    /** @return the translator */
    public static BarcodeTranslator getInstance() {
        return INSTANCE;
    }

    /** {@inheritDoc} */
    @Override
    public Object decode(String argBarcode) {
        String code = argBarcode.trim();
        // Leading and trailing spaces are trimmed first; anything else that is not exactly 22
        // digits is rejected with IllegalArgumentException.
        if (code.length() != 22 || !code.chars().allMatch(Character::isDigit)) {
            throw new IllegalArgumentException("not a receipt barcode: " + argBarcode);
        }
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(Long.valueOf(code.substring(0, 5)));
        id.setWorkstationId(Long.valueOf(code.substring(5, 8)));
        try {
            id.setBusinessDate(new SimpleDateFormat("yyyyMMdd").parse(code.substring(8, 16)));
        }
        catch (ParseException ex) {
            throw new IllegalArgumentException("bad date in receipt barcode: " + argBarcode, ex);
        }
        // The rest of the code, characters 16 to 21, is the six-digit sequence.
        id.setTransactionSequence(Long.valueOf(code.substring(16)));
        return id;
    }

    /** {@inheritDoc} */
    @Override
    public String encode(Object argId) {
        PosTransactionId id = (PosTransactionId) argId;
        // For example, store 12, register 3 and sequence 45 give 00012, 003, the date, then
        // 000045.
        return String.format("%05d%03d%s%06d", id.getRetailLocationId(), id.getWorkstationId(),
                new SimpleDateFormat("yyyyMMdd").format(id.getBusinessDate()), id.getTransactionSequence());
    }
}
