package dtv.util.crypto;

/**
 * The state of the keys of a cipher.
 */
public enum CipherHealth {
    /** No key is there. */
    NONE,
    /** A usable key is there. */
    GOOD,
    /** A key is there but cannot be used. */
    BAD
}
