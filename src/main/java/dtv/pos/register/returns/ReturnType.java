package dtv.pos.register.returns;

import dtv.pos.common.ConfigurationMgr;

/**
 * How a returned item is tied to its original sale: verified against the original transaction,
 * unverified (a receipt is named but not checked), or blind (no receipt).
 */
public enum ReturnType {
    VERIFIED(true), UNVERIFIED(true), BLIND(false);

    private final boolean _receipted;

    ReturnType(boolean argReceipted) {
        _receipted = argReceipted;
    }

    /** @return whether a return of this kind names its original receipt */
    public boolean isReceipted() {
        return _receipted;
    }

    /**
     * @param argCode a return type code
     * @return whether the code is this kind's (case ignored)
     */
    public boolean matches(String argCode) {
        return (argCode != null) && name().equalsIgnoreCase(argCode.trim());
    }

    /**
     * @return whether line discounts may be given on returned lines of this kind (settings
     *         AllowDiscountsOnVerifiedReturn, AllowDiscountsOnUnverifiedReturn; blind returns as unverified)
     */
    public boolean allowLineDiscounts() {
        return (this == VERIFIED) ? ConfigurationMgr.getAllowDiscountsOnVerifiedReturn()
                : ConfigurationMgr.getAllowDiscountsOnUnverifiedReturn();
    }

    /**
     * @param argGiftReceipt whether the item comes back with a gift receipt (which shows no prices), null
     *        for no
     * @return whether the cashier enters the refund price: an unverified return with a receipt showing
     *         the price (a verified one takes the original price, the others the price history)
     */
    public boolean isPricePrompted(Boolean argGiftReceipt) {
        return (this == UNVERIFIED) && !Boolean.TRUE.equals(argGiftReceipt);
    }

    /**
     * @param argGiftReceipt whether the item comes back with a gift receipt, null for no
     * @return whether the refund price is chosen from the item's price history: blind returns, and
     *         unverified returns with a gift receipt
     */
    public boolean isPriceHistoryUsed(Boolean argGiftReceipt) {
        return (this == BLIND) || ((this == UNVERIFIED) && Boolean.TRUE.equals(argGiftReceipt));
    }
}
