package dtv.xst.daocommon;

/**
 * Facts of the local currency that the data models use when they round amounts.
 */
public final class LocaleInfo {

    private static volatile int currencyFractionDigits_ = 2;

    private LocaleInfo() {
    }

    /** @return the number of decimal digits of the local currency (2 until set) */
    public static int currencyFractionDigits() {
        return currencyFractionDigits_;
    }

    /** @param argDigits the number of decimal digits of the local currency */
    public static void setCurrencyFractionDigits(int argDigits) {
        currencyFractionDigits_ = argDigits;
    }
}
