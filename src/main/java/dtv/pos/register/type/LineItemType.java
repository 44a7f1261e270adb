package dtv.pos.register.type;

/**
 * The kinds of transaction line (the line item type code of a retail transaction line item).
 */
public enum LineItemType {
    ITEM, TENDER, TAX, DISCOUNT, DEAL, COUPON, DOCUMENT, FEE, REPAIR, EXCHANGE;

    /** @return the code of the kind */
    public String getName() {
        return name();
    }

    /**
     * @param argCode a line item type code
     * @return whether the code is this kind's (case ignored)
     */
    public boolean matches(String argCode) {
        return (argCode != null) && name().equalsIgnoreCase(argCode.trim());
    }
}
