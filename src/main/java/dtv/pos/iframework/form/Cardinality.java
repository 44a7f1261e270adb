/*
 * Checks a name against four fixed cardinalities, keeps it in normalized form, and derives the
 * availability, required and multiple flags from it; equality and hashing go by that name alone.
 */
package dtv.pos.iframework.form;

/**
 * A cardinality named NOT_AVAILABLE, OPTIONAL, REQUIRED or OPTIONAL_UNBOUNDED (case is ignored).
 */
public class Cardinality implements ICardinality {

    private final String _name;

    /**
     * @param argName the name of the cardinality
     * @throws IllegalArgumentException for an unknown or null name
     */
    public Cardinality(String argName) {
        if (argName == null) {
            throw new IllegalArgumentException("cardinality name is null");
        }
        // Trimming and upper-casing first means " required " and "Required" both become REQUIRED,
        // and getName returns that form.
        String name = argName.trim().toUpperCase();
        switch (name) {
            case "NOT_AVAILABLE":
            case "OPTIONAL":
            case "REQUIRED":
            case "OPTIONAL_UNBOUNDED":
                _name = name;
                break;
            default:
                throw new IllegalArgumentException("unknown cardinality [" + argName + "]");
        }
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public boolean isAvailable() {
        // OPTIONAL, REQUIRED and OPTIONAL_UNBOUNDED all count as available.
        return !"NOT_AVAILABLE".equals(_name);
    }

    @Override
    public boolean isRequired() {
        return "REQUIRED".equals(_name);
    }

    @Override
    public boolean isMultiple() {
        return "OPTIONAL_UNBOUNDED".equals(_name);
    }

    @Override
    public boolean equals(Object argOther) {
        // Any ICardinality implementation with the same name is equal, matching the name-based
        // hashCode.
        return (argOther instanceof ICardinality) && _name.equals(((ICardinality) argOther).getName());
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
