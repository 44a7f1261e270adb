package dtv.util.crypto;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Sensitive text (card and serial numbers, passwords) kept encrypted with the "default" cipher;
 * only {@link #getSensitiveData(Object)} gives the plain text. Its own text is masked.
 */
public final class EncString implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String CIPHER = "default";
    private static final EncString BLANK = new EncString("");

    private final byte[] sealed_;
    private final int length_;

    private EncString(String argPlain) {
        sealed_ = DtvDecrypter.getInstance(CIPHER).encrypt(argPlain.getBytes(StandardCharsets.UTF_8));
        length_ = argPlain.length();
    }

    /**
     * @param argPlain the plain text
     * @return it as sensitive text, null for null
     */
    public static EncString valueOf(CharSequence argPlain) {
        return (argPlain == null) ? null : new EncString(argPlain.toString());
    }

    /** @return an empty sensitive text */
    public static EncString blank() {
        return BLANK;
    }

    /**
     * The plain text of a value: of sensitive text its decrypted text, of anything else its own
     * text.
     *
     * @param argValue the value, may be null
     * @return the plain text, null for null
     */
    public static String getSensitiveData(Object argValue) {
        if (argValue instanceof EncString) {
            EncString e = (EncString) argValue;
            return new String(DtvDecrypter.getInstance(CIPHER).decrypt(e.sealed_), StandardCharsets.UTF_8);
        }
        return (argValue == null) ? null : argValue.toString();
    }

    /**
     * @param argValue a value, may be null
     * @return whether it is null or its plain text is empty
     */
    public static boolean isEmpty(Object argValue) {
        if (argValue instanceof EncString) {
            return ((EncString) argValue).length_ == 0;
        }
        return argValue == null || argValue.toString().isEmpty();
    }

    /** @return the number of characters of the plain text */
    public int length() {
        return length_;
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof EncString && length_ == ((EncString) argOther).length_
                && getSensitiveData(this).equals(getSensitiveData(argOther));
    }

    @Override
    public int hashCode() {
        return getSensitiveData(this).hashCode();
    }

    /** @return the text masked: one '*' per character */
    @Override
    public String toString() {
        char[] mask = new char[length_];
        Arrays.fill(mask, '*');
        return new String(mask);
    }
}
