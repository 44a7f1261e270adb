package dtv.util.crypto;

/**
 * Decrypts what was encrypted with a named cipher.
 */
public interface IDtvDecrypter {
    /**
     * Decrypts an encrypted text (one that starts with {@link DtvDecrypter#ENCRYPTED_PREFIX});
     * any other text is returned as it is.
     *
     * @param argText the text, may be null
     * @return the plain text
     */
    String decryptIfEncrypted(String argText);

    /**
     * Opens a lock box.
     *
     * @param argBox the lock box
     * @return the object sealed in it
     */
    Object getLockBoxContents(SerialLockBox argBox);
}
