/*
 * Reads a dot-separated tag value, rebuilds a twelve-digit code with a computed check digit for
 * item lookup, and publishes the raw tag under the RFID key.
 */
package dtv.pos.hardware.events;

import dtv.hardware.events.ItemScanEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.util.HashMap;
import java.util.Map;

public class ItemRfidScanEvent extends ItemScanEvent implements IItemPropertyScanEvent {

    /**
     * Indexes whose digits are weighted by three in the check-digit sum; the next array holds
     * those weighted by one.
     */
    private static final int[] _checkSumOddPositions = new int[] { 0, 2, 4, 6, 8, 10 };
    private static final int[] _checkSumEvenPositions = new int[] { 1, 3, 5, 7, 9 };

    public ItemRfidScanEvent(IInput argData) {
        super(argData);
    }

    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();

        properties.put(ValueKeys.ENTERED_RFID_TAG, getTagValue());

        return properties;
    }
    @Override
    public String getStringData() {
        String[] parts = getTagValue().split("\\.", -1);

        String[] tagVal = parts;
        // Only a four-part tag is rebuilt; any other shape falls back to the inherited string
        // data.
        if (tagVal.length == 4) {

            String itemRef = tagVal[2].substring(1); // remove first character of Item Reference
            String companyPrefix = tagVal[1];
            // Keeps only enough trailing prefix digits for prefix plus item reference to total
            // eleven, e.g. prefix "0614141" with reference "12345" gives "614141" + "12345".
            companyPrefix = companyPrefix.substring(companyPrefix.length() - (11 - itemRef.length()),companyPrefix.length());
            String upcNoCheckDigit = companyPrefix + itemRef;
            int checkDigit = simplifiedCalculateCheckDigit(upcNoCheckDigit);

            String upc = upcNoCheckDigit + checkDigit;
            return upc;

        }
        else
            return super.getStringData();
    }

    protected String getTagValue() {
        return EncString.getSensitiveData(getInputData().getData());
    }

    /**
     * @param argUpcNoCheckDigit String of 11 digits without check digit
     * @return check digit
     *
     */
    protected int simplifiedCalculateCheckDigit(String argUpcNoCheckDigit) {
        int sum3 = 0;
        for (int p : _checkSumOddPositions) {
            sum3 += argUpcNoCheckDigit.charAt(p) - '0';
        }
        sum3 *= 3;

        int sum1 = 0;
        for (int p : _checkSumEvenPositions) {
            sum1 += argUpcNoCheckDigit.charAt(p) - '0';
        }

        // For "03600029145": weighted digits sum 14, times 3 is 42, plus 16 gives 58, so the digit
        // is 2; the outer modulo yields 0 rather than 10 when the sum ends in 0.
        int checkDigit = (10 - ((sum3 + sum1) % 10)) % 10;
        return checkDigit;
    }

}
