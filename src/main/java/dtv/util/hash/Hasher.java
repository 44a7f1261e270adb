package dtv.util.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import dtv.util.ByteUtils;

/**
 * One-way hashes of sensitive values (card numbers) kept to find records without the value: the
 * SHA-256 of the field name and the value, in hexadecimal. The same field and value always give
 * the same hash.
 */
public final class Hasher {
    private Hasher() {
    }

    /**
     * @param argField the field the value belongs to (e.g. "CreditDebitTenderLineItem.accountNumber")
     * @param argValue the value, may be null
     * @return the hash, null for null
     */
    public static String hash(String argField, String argValue) {
        if (argValue == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(argField.getBytes(StandardCharsets.UTF_8));
            md.update((byte) 0);
            return ByteUtils.asHex(md.digest(argValue.getBytes(StandardCharsets.UTF_8)));
        }
        catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
