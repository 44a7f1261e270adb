package dtv.util.crypto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts and decrypts with the key of a named cipher (AES-GCM, a random 12 byte IV before the
 * cipher text).
 */
public final class DtvDecrypter implements IDtvDecrypter {
    /** The start of an encrypted text: "ENC:" and the Base64 of IV and cipher text. */
    public static final String ENCRYPTED_PREFIX = "ENC:";
    private static final int IV_LENGTH = 12;
    private static final Map<String, DtvDecrypter> INSTANCES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns the decrypter of a cipher name.
     *
     * @param argCipherName the cipher name
     * @return the decrypter
     */
    public static DtvDecrypter getInstance(String argCipherName) {
        return INSTANCES.computeIfAbsent(argCipherName, DtvDecrypter::new);
    }

    private final String cipherName_;

    private DtvDecrypter(String argCipherName) {
        cipherName_ = argCipherName;
    }

    private SecretKey key() {
        try {
            return SecretKeyCipherManager.getInstance().getKey(cipherName_, true);
        }
        catch (IOException ex) {
            throw new IllegalStateException("no key for cipher " + cipherName_, ex);
        }
    }

    /**
     * Encrypts bytes.
     *
     * @param argPlain the bytes
     * @return IV and cipher text
     */
    public byte[] encrypt(byte[] argPlain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] enc = c.doFinal(argPlain);
            return ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array();
        }
        catch (GeneralSecurityException ex) {
            throw new IllegalStateException("cannot encrypt with " + cipherName_, ex);
        }
    }

    /**
     * Decrypts bytes made by {@link #encrypt(byte[])}.
     *
     * @param argSealed IV and cipher text
     * @return the bytes
     */
    public byte[] decrypt(byte[] argSealed) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, argSealed, 0, IV_LENGTH));
            return c.doFinal(argSealed, IV_LENGTH, argSealed.length - IV_LENGTH);
        }
        catch (GeneralSecurityException ex) {
            throw new IllegalStateException("cannot decrypt with " + cipherName_, ex);
        }
    }

    @Override
    public String decryptIfEncrypted(String argText) {
        if (argText == null || !argText.startsWith(ENCRYPTED_PREFIX)) {
            return argText;
        }
        byte[] sealed = Base64.getDecoder().decode(argText.substring(ENCRYPTED_PREFIX.length()).trim());
        return new String(decrypt(sealed), StandardCharsets.UTF_8);
    }

    @Override
    public Object getLockBoxContents(SerialLockBox argBox) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(decrypt(argBox.getSealedBytes())))) {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException ex) {
            throw new IllegalStateException("cannot open lock box of " + cipherName_, ex);
        }
    }
}
