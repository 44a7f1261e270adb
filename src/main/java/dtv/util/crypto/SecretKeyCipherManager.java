package dtv.util.crypto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.FileUtils;

/**
 * Keeps the secret (AES) keys of the named ciphers ("config", "ccenc"...): read from a key store
 * when one is given, else from the key files {@code keys/<name>.key} of the data folder. A missing
 * key file is made (a new random key) when a cipher is loaded to encrypt.
 */
public class SecretKeyCipherManager {
    private static final Logger logger_ = LogManager.getLogger(SecretKeyCipherManager.class);
    private static final SecretKeyCipherManager INSTANCE = new SecretKeyCipherManager();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static SecretKeyCipherManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, SecretKey> keys_ = new ConcurrentHashMap<>();

    /**
     * Loads the keys of a cipher.
     *
     * @param argKeyStore a key store holding the key under the cipher name, null for the key files
     * @param argKeyStorePassword the key store's password (for a key store)
     * @param argCipherName the cipher name
     * @param argMode what the keys are for; to encrypt, a missing key file is made
     * @return the keys and their state
     */
    public DtvCipherSet loadStoredCiphers(KeyStore argKeyStore, String argKeyStorePassword, String argCipherName,
            DtvCipherMode argMode) {
        try {
            SecretKey key;
            if (argKeyStore != null) {
                char[] pw = (argKeyStorePassword == null) ? null : argKeyStorePassword.toCharArray();
                key = (SecretKey) argKeyStore.getKey(argCipherName, pw);
            }
            else {
                key = getKey(argCipherName, argMode == DtvCipherMode.ENCRYPT);
            }
            if (key == null) {
                return new DtvCipherSet(CipherHealth.NONE);
            }
            DtvCipherSet set = new DtvCipherSet(CipherHealth.GOOD);
            Path file = keyFile(argCipherName);
            Date created = Files.exists(file) ? new Date(Files.getLastModifiedTime(file).toMillis()) : null;
            set.addElement(new DtvCipherSet.Element(argCipherName, key, created));
            return set;
        }
        catch (GeneralSecurityException | IOException | RuntimeException ex) {
            logger_.error("cannot load cipher " + argCipherName, ex);
            return new DtvCipherSet(CipherHealth.BAD);
        }
    }

    /**
     * Returns the key of a cipher from its key file.
     *
     * @param argCipherName the cipher name
     * @param argCreate true to make the key file when there is none
     * @return the key, null when there is none (and none was made)
     * @throws IOException when the key file cannot be read or written
     */
    public SecretKey getKey(String argCipherName, boolean argCreate) throws IOException {
        SecretKey key = keys_.get(argCipherName);
        if (key != null) {
            return key;
        }
        synchronized (this) {
            Path file = keyFile(argCipherName);
            if (Files.exists(file)) {
                byte[] raw = Base64.getDecoder().decode(Files.readString(file, StandardCharsets.US_ASCII).trim());
                key = new SecretKeySpec(raw, "AES");
            }
            else if (argCreate) {
                try {
                    KeyGenerator gen = KeyGenerator.getInstance("AES");
                    gen.init(256);
                    key = gen.generateKey();
                }
                catch (GeneralSecurityException ex) {
                    throw new IOException("cannot make a key for " + argCipherName, ex);
                }
                Files.createDirectories(file.getParent());
                Files.writeString(file, Base64.getEncoder().encodeToString(key.getEncoded()), StandardCharsets.US_ASCII);
                logger_.info("made a new key for cipher {} in {}", argCipherName, file);
            }
            if (key != null) {
                keys_.put(argCipherName, key);
            }
            return key;
        }
    }

    private static Path keyFile(String argCipherName) {
        return FileUtils.toXstoredataFile(new File("keys", argCipherName + ".key")).toPath().toAbsolutePath();
    }
}
