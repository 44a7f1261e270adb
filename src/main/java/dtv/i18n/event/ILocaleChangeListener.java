package dtv.i18n.event;

/**
 * Told when the locale of an output context changes.
 */
public interface ILocaleChangeListener {
    /**
     * Handles a change of locale.
     *
     * @param argEvent the change
     */
    void handleLocaleChange(LocaleChangeEvent argEvent);
}
