/*
 * Turns a secret into a salted PBKDF2 string and checks entered secrets against such strings. hash
 * draws a new salt from one shared SecureRandom and calls derive with the fixed iteration count.
 * verify splits a stored string and runs derive again with the salt and count stored in it, then
 * compares the two results.
 */
package oracle.retail.xstore.passwd.impl;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 (HMAC-SHA256) hashes stored as "PBKDF2$<iterations>$<salt base64>$<hash base64>".
 */
public class PasswordHasherSet implements IPasswordHasherSet {
    private static final String ALGORITHM = "PBKDF2";
    private static final int ITERATIONS = 10000;
    /**
     * 16 salt bytes become 24 base64 characters, and the 256-bit key becomes 44.
     */
    private static final int SALT_BYTES = 16;
    private static final int KEY_BITS = 256;

    private final SecureRandom _random = new SecureRandom();

    @Override
    public String hash(char[] argSecret) {
        byte[] salt = new byte[SALT_BYTES];
        _random.nextBytes(salt);
        Base64.Encoder enc = Base64.getEncoder();
        return ALGORITHM + "$" + ITERATIONS + "$" + enc.encodeToString(salt) + "$"
                + enc.encodeToString(derive(argSecret, salt, ITERATIONS));
    }

    @Override
    public boolean verify(String argStoredHash, char[] argSecret) {
        if (argStoredHash == null || argSecret == null) {
            return false;
        }
        // The dollar sign is escaped because split takes a regex, so a well-formed string splits
        // into the four parts checked next.
        String[] parts = argStoredHash.split("\\$");
        if (parts.length != 4 || !ALGORITHM.equals(parts[0])) {
            return false;
        }
        Base64.Decoder dec = Base64.getDecoder();
        byte[] expected = dec.decode(parts[3]);
        // The stored count is used here, not ITERATIONS, so an older count still verifies; a
        // non-numeric count or bad base64 throws instead of returning false.
        byte[] actual = derive(argSecret, dec.decode(parts[2]), Integer.parseInt(parts[1]));
        return MessageDigest.isEqual(expected, actual);
    }

    private static byte[] derive(char[] argSecret, byte[] argSalt, int argIterations) {
        PBEKeySpec spec = new PBEKeySpec(argSecret, argSalt, argIterations, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        } finally {
            // PBEKeySpec keeps its own copy of the secret, and this wipes that copy even when
            // derivation throws.
            spec.clearPassword();
        }
    }
}
