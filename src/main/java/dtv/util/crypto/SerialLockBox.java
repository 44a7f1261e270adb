package dtv.util.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A serializable object sealed (encrypted) with a named cipher; {@link IDtvDecrypter#getLockBoxContents}
 * opens it.
 */
public class SerialLockBox implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String cipherName_;
    private final byte[] sealed_;

    /**
     * Seals an object.
     *
     * @param argCipherName the cipher name
     * @param argContents the object
     */
    public SerialLockBox(String argCipherName, Serializable argContents) {
        cipherName_ = argCipherName;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(argContents);
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot seal " + argContents, ex);
        }
        sealed_ = DtvDecrypter.getInstance(argCipherName).encrypt(bytes.toByteArray());
    }

    /** @return the cipher name */
    public String getCipherName() {
        return cipherName_;
    }

    /** @return the sealed bytes */
    byte[] getSealedBytes() {
        return sealed_;
    }
}
