package dtv.hardware;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * Makes the translated texts the devices show.
 */
public final class HardwareI18nHelper {

    private static final HardwareI18nHelper INSTANCE = new HardwareI18nHelper();

    /** @return the helper */
    public static HardwareI18nHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argKey the translation key
     * @param argArgs the arguments of the text
     * @return the text
     */
    public IFormattable makeTranslatable(String argKey, IFormattable... argArgs) {
        return FormattableFactory.getInstance().getTranslatable(argKey, argArgs);
    }
}
