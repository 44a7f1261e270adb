package dtv.pos.iframework.type;

/**
 * The kinds of items (the item type code of an item).
 */
public enum ItemType {
    /** A kit of items. */
    KIT,
    /** A service or fee: no goods. */
    NON_PHYSICAL,
    /** An item entered that is not on file. */
    NOT_ON_FILE;

    /** @return the code */
    public String getName() {
        return name();
    }

    /**
     * @param argCode an item type code (case ignored)
     * @return true if the code is this type
     */
    public boolean matches(String argCode) {
        return name().equalsIgnoreCase(argCode);
    }
}
