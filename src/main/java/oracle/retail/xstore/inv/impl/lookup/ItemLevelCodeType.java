package oracle.retail.xstore.inv.impl.lookup;

/**
 * The levels of an item: a style (that has variants by dimension) or a plain item.
 */
public enum ItemLevelCodeType {
    /** A style: its variants are told apart by dimension values. */
    STYLE,
    /** A plain item (or a variant of a style). */
    ITEM;

    /** @return the code of the level */
    public String getName() {
        return name();
    }

    /**
     * Tells whether a level code names this level.
     * @param argCode the code
     * @return true if it does (ignoring case)
     */
    public boolean matches(String argCode) {
        return name().equalsIgnoreCase(argCode);
    }
}
