package dtv.util.crypto;

/**
 * What a cipher is loaded for.
 */
public enum DtvCipherMode {
    /** To encrypt (a missing key is made). */
    ENCRYPT,
    /** To decrypt (a missing key stays missing). */
    DECRYPT
}
