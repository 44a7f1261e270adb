package dtv.pos.payroll.types;

/**
 * Enumeration type used to capture configuration data required for overtime processing during the
 * Calculate Payroll operation.
 */
public class PayrollOvertimeNumParamType {

    /**
     * There is no lookup by name. The only instances are these constants, so they can be compared
     * by reference.
     */
    public static final PayrollOvertimeNumParamType LAST
            = new PayrollOvertimeNumParamType("LAST");

    public static final PayrollOvertimeNumParamType EVERY
            = new PayrollOvertimeNumParamType("EVERY");

    private final String name_;

    /** Creates a PayrollOvertimeNumParamType instance. */
    private PayrollOvertimeNumParamType(String argName) {
        name_ = argName.trim().toUpperCase();
    }

    /**
     * Gets the name attribute of the PayrollOvertimeNumParamType object.
     *
     * @return String
     */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return getName();
    }
}
