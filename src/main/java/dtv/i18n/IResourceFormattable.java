package dtv.i18n;

/**
 * A formattable whose text comes from a named resource bundle (translations, phone numbers...).
 */
public interface IResourceFormattable extends IFormattable {
    /**
     * Sets the name of the resource bundle the text is read from (see {@link ResourceType}).
     *
     * @param argName the bundle name
     */
    void setResourceBundleName(String argName);
}
