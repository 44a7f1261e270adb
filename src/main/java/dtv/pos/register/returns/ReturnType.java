package dtv.pos.register.returns;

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
}
