package dtv.i18n;

/**
 * The resource bundles texts are read from. Each bundle is a properties file per locale under each
 * of the {@link TranslationPaths}.
 */
public enum ResourceType {
    /** Translated texts of the translation keys. */
    TRANSLATIONS("translations"),
    /** Other localized resources (file names, links). */
    RESOURCE("resources"),
    /** Phone numbers (help desk...). */
    PHONE("phone"),
    /** Format patterns for display (addresses, names...). */
    FORMATDISPLAY("formatdisplay");

    private final String propertyKey_;

    ResourceType(String argPropertyKey) {
        propertyKey_ = argPropertyKey;
    }

    /**
     * Returns the name of the bundle.
     *
     * @return the bundle name
     */
    public String getPropertyKey() {
        return propertyKey_;
    }
}
