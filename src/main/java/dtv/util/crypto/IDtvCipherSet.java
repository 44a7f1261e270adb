package dtv.util.crypto;

/**
 * The keys loaded for a cipher name.
 */
public interface IDtvCipherSet {
    /** @return the state of the keys */
    CipherHealth getCipherHealth();
}
