package dtv.util.json;

import com.fasterxml.jackson.core.JsonFactory;

/**
 * Shared JSON settings.
 */
public final class JsonUtils {
    /** The JSON factory all object mappers of the program share. */
    public static final JsonFactory JSON_FACTORY = new JsonFactory();

    private JsonUtils() {
    }
}
