package dtv.util.crypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * The keys loaded for a cipher name, with their state.
 */
public class DtvCipherSet implements IDtvCipherSet {
    private final CipherHealth health_;
    private final List<Element> elements_ = new ArrayList<>();

    /**
     * @param argHealth the state of the keys
     */
    public DtvCipherSet(CipherHealth argHealth) {
        health_ = argHealth;
    }

    @Override
    public CipherHealth getCipherHealth() {
        return health_;
    }

    /** @return the keys */
    public List<Element> getElements() {
        return Collections.unmodifiableList(elements_);
    }

    /**
     * Adds a key.
     *
     * @param argElement the key
     */
    void addElement(Element argElement) {
        elements_.add(argElement);
    }

    /**
     * A key of a cipher set.
     */
    public static class Element {
        private final String alias_;
        private final SecretKey key_;
        private final Date created_;

        /**
         * @param argAlias the key's name
         * @param argKey the key
         * @param argCreated when the key was made (may be null)
         */
        public Element(String argAlias, SecretKey argKey, Date argCreated) {
            alias_ = argAlias;
            key_ = argKey;
            created_ = argCreated;
        }

        @Override
        public String toString() {
            return alias_ + ": " + key_.getAlgorithm() + " " + (key_.getEncoded().length * 8) + " bit"
                    + (created_ == null ? "" : ", created " + created_);
        }
    }
}
