package dtv.data2.access;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A query result row that holds its column values by name. Names match without regard to case or
 * underscores ("employee_id" and "employeeId" name the same column).
 */
public class DefaultQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> _values = new LinkedHashMap<>();

    /**
     * Returns a column value.
     * @param argName the column name
     * @return the value, or null
     */
    public Object get(String argName) {
        return _values.get(normalize(argName));
    }

    /**
     * Sets a column value.
     * @param argName the column name
     * @param argValue the value
     */
    public void put(String argName, Object argValue) {
        _values.put(normalize(argName), argValue);
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return _values.toString();
    }

    private static String normalize(String argName) {
        return argName.replace("_", "").toLowerCase(Locale.ROOT);
    }
}
