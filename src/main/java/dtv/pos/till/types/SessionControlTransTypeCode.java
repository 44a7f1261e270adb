package dtv.pos.till.types;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of session control (till) transactions.
 */
public class SessionControlTransTypeCode extends AbstractCodeEnum<SessionControlTransTypeCode> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, SessionControlTransTypeCode> values_;
    /** The instances in the order they are declared. */
    private static List<SessionControlTransTypeCode> ordered_;

    public static final SessionControlTransTypeCode ISSUE_TILL = new SessionControlTransTypeCode("ISSUE_TILL");
    public static final SessionControlTransTypeCode ATTACH_TILL = new SessionControlTransTypeCode("ATTACH_TILL");
    public static final SessionControlTransTypeCode REMOVE_TILL = new SessionControlTransTypeCode("REMOVE_TILL");
    public static final SessionControlTransTypeCode RETURN_TILL = new SessionControlTransTypeCode("RETURN_TILL");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static SessionControlTransTypeCode forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static SessionControlTransTypeCode[] getInstances() {
        return ordered_.toArray(new SessionControlTransTypeCode[0]);
    }

    private SessionControlTransTypeCode(String argName) {
        super(SessionControlTransTypeCode.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }
}
