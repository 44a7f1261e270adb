package dtv.pos.register.infomessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A fixed set of content types. Each one registers itself by its lower-case name when constructed,
 * so forName can find it.
 */
public class InfoMessageContentType {

    private static final Logger logger_ = LogManager.getLogger(InfoMessageContentType.class);

    public static final InfoMessageContentType TextPlain = new InfoMessageContentType("text/plain", false, false);

    public static final InfoMessageContentType TextHtml = new InfoMessageContentType("text/html", true, false);

    public static final InfoMessageContentType GIFImage = new InfoMessageContentType("image/gif", true, true);

    public static final InfoMessageContentType JPEGImage = new InfoMessageContentType("image/jpeg", true, true);

    /**
     * The name "image/?" is literal. forName matches it only when given that exact string after
     * trimming and lower-casing.
     */
    public static final InfoMessageContentType GenericImage = new InfoMessageContentType("image/?", true, true);

    public static final InfoMessageContentType Composite = new InfoMessageContentType("multipart/mixed", true, false);

    /**
     * The set of unique {@code InfoMessageContentType} instances.
     */
    private static Map<String,InfoMessageContentType> values_;

    /**
     * Gets an instance of {@code InfoMessageContentType} corresponding to the specified name.
     * 
     * @param argName A content type name. Ex: "text/plain" or "image/jpeg"
     * @return The {@code InfoMessageContentType} instance whose name matches the specified key. If no match is found, <tt>null</tt> is returned.
     */
    public static InfoMessageContentType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Input is trimmed and lower-cased before lookup, so " Text/HTML " finds TextHtml. An
        // unknown name logs a warning with a stack trace and returns null.
        InfoMessageContentType found = values_.get(argName.trim().toLowerCase());
        if (found == null) {
            logger_.warn("There is no instance of [" + InfoMessageContentType.class.getName() + "] named ["
                    + argName + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     * Content type name.
     */
    private final String name_;

    /**
     * Identifies this type of content as a complex type. A complex type is one for which binary data may be stored in the database.
     */
    private final boolean isComplexType_;

    /**
     * Identifies this type of content as image data. An image data type is one for which one of more of the available image managers should be used to render
     * the image portion of the transaction message.
     */
    private final boolean isImageType_;

    /**
     * InfoMessageContentType constructor.
     * 
     * @param argName A type name. Ex: "text/plain" or "image/jpeg"
     * @param isComplexType A content type is designated as "complex" if it needs to be accessed by reference instead of directly as strings values.
     *        Binary formats are considered complex. String formats are considered simple.
     * @param isImageType Indicates this type of content is data that represents an image.
     */
    protected InfoMessageContentType(String argName, boolean isComplexType, boolean isImageType) {
        super();

        name_ = argName.toLowerCase();
        isComplexType_ = isComplexType;
        isImageType_ = isImageType;

        // The map is created here because the constants above are built before any later static
        // initializer would run. An initializer on values_ would replace the map after the
        // constants had registered and so lose them.
        if (values_ == null) {
            values_ = new HashMap<>();
        }
        // A later instance with the same name, including one from a subclass, replaces the earlier
        // one in lookups.
        values_.put(name_, this);
    }

    /**
     * Compares equivalency of the specified object with this InfoMessageContentType instance. They are equivalent if they are of the same class and have
     * the same name.
     * 
     * @param argOther Object to compare to this {@code InfoMessageContentType}. Assumed to be an InfoMessageContentType or null
     * @return true if the objects are equivalent and false otherwise.
     */
    @Override
    public boolean equals(Object argOther) {
        boolean result;
        if (this == argOther) {
            result = true;
        } else if (argOther == null || getClass() != argOther.getClass()) {
            result = false;
        } else {
            // Equal only for the exact same class and the same lower-case name, which matches
            // hashCode.
            result = getName().equals(((InfoMessageContentType)argOther).getName());
        }
        return result;
    }

    /**
     * Gets the name value for this type.
     * 
     * @return the lower-case content type name.
     */
    public String getName() {
        return name_;
    }

    /**
     * Gets an evenly distributed value suitable for use in hashing algorithms.
     * 
     * @return A <code>int</code> value containing a hashcode that represents the {@code InfoMessageContentType} instance.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(this.getName());
        return hash.toHashCode();
    }

    /**
     * Indicates this type of content as a complex type. A complex type is one for which binary data may be stored in the database.
     * 
     * @return {@code true} if the content type refers to binary data that is "complex". {@code false} if the content type represents inline data.
     */
    public boolean isComplexType() {
        return isComplexType_;
    }

    /**
     * Identifies this type of content as image data. An image data type is one for which one of more of the available image managers should be used to render
     * the image portion of the transaction message.
     * 
     * @return {@code true} if the content contains image data in some binary format.
     */
    public boolean isImageType() {
        return isImageType_;
    }

    /**
     * Returns a string representation of the value.
     * 
     * @return A <code>String</code> that represents the content type.
     */
    @Override
    public String toString() {
        return "InfoMessageContentType[" + name_ + "]";
    }
}
