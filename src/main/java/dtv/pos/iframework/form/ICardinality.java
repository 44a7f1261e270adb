package dtv.pos.iframework.form;

/**
 * How many values a field takes: not available, optional, required or optional and unbounded.
 */
public interface ICardinality {
    /** The field is not shown and takes no value. */
    ICardinality NOT_AVAILABLE = new Cardinality("NOT_AVAILABLE");
    /** The field may be left empty. */
    ICardinality OPTIONAL = new Cardinality("OPTIONAL");
    /** The field must have a value. */
    ICardinality REQUIRED = new Cardinality("REQUIRED");
    /** The field takes any number of values. */
    ICardinality OPTIONAL_UNBOUNDED = new Cardinality("OPTIONAL_UNBOUNDED");

    /** @return the name of the cardinality */
    String getName();

    /** @return true when the field is shown and takes values */
    boolean isAvailable();

    /** @return true when a value must be given */
    boolean isRequired();

    /** @return true when the field takes more than one value */
    boolean isMultiple();
}
