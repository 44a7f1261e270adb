package dtv.pos.iframework.type;

/**
 * What is done with a voucher.
 */
public enum VoucherActivityCodeType {
    /** Issued (sold or activated). */
    ISSUED,
    /** More value loaded. */
    RELOAD,
    /** Used as tender. */
    REDEEMED,
    /** Paid out in cash. */
    CASHOUT,
    /** Balance asked. */
    INQUIRE_BALANCE;

    /**
     * @param argCode a code (case ignored)
     * @return true if the code is this activity
     */
    public boolean matches(String argCode) {
        return name().equalsIgnoreCase(argCode);
    }
}
