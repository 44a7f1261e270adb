package dtv.i18n;

import org.apache.commons.lang3.StringUtils;

/**
 * The class path folders that hold the resource bundles, searched in order. Set by the system
 * property {@code dtv.i18n.paths} (comma separated), else the folder {@code translations}.
 */
public class TranslationPaths {
    /** The system property naming the folders. */
    public static final String PATHS_PROPERTY = "dtv.i18n.paths";

    private static final TranslationPaths INSTANCE = new TranslationPaths();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static TranslationPaths getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the folders to search, in order.
     *
     * @return the folders
     */
    public String[] getPaths() {
        String paths = System.getProperty(PATHS_PROPERTY, "translations");
        return StringUtils.stripAll(StringUtils.split(paths, ','));
    }
}
