package dtv.pos.framework.version;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * The versions of the application and of the schemas, read from the class path file
 * {@code version.properties}: {@code <what>.base.version}, {@code <what>.base.date},
 * {@code <what>.customer.version}, {@code <what>.customer.date} (dates yyyy-MM-dd), where what is
 * {@code app} or {@code schema.<scope>} (e.g. schema.local).
 */
public final class VersionHelper {

    private static final VersionHelper INSTANCE = new VersionHelper();

    private final Properties _properties = new Properties();

    private VersionHelper() {
        try (InputStream in = VersionHelper.class.getClassLoader().getResourceAsStream("version.properties")) {
            if (in != null) {
                _properties.load(in);
            }
        }
        catch (IOException ex) {
            throw new UncheckedIOException("cannot read version.properties", ex);
        }
    }

    /** @return the helper */
    public static VersionHelper getInstance() {
        return INSTANCE;
    }

    /** @return the version of the application */
    public VersionInfo getAppVersionInfo() {
        return read("app");
    }

    /**
     * @param argScope the database
     * @return the version of its schema
     */
    public VersionInfo getSchemaVersionInfo(SchemaVersionScope argScope) {
        return read("schema." + argScope.name().toLowerCase(Locale.ROOT));
    }

    private VersionInfo read(String argPrefix) {
        return new VersionInfo(_properties.getProperty(argPrefix + ".base.version"),
                date(argPrefix + ".base.date"), _properties.getProperty(argPrefix + ".customer.version"),
                date(argPrefix + ".customer.date"));
    }

    private Date date(String argKey) {
        String value = _properties.getProperty(argKey);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value.trim());
        }
        catch (ParseException ex) {
            throw new IllegalArgumentException("bad date in version.properties: " + argKey + "=" + value, ex);
        }
    }
}
