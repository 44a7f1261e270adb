/*
 * Counts a value as a match when its toString is among the configured codes, and applies match,
 * no-match or not-set cardinality to the parent fields.
 */
package dtv.pos.shared.mutators;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;

public class ValueDependentSetFieldFilter extends AbstractDependentSetFieldFilter {

    @Override
    public Object setValue(IEditModel argParentEditModel, IEditModelField<Object> argField, Object argValue) {
        handleStateChange_ = true;

        // Setting an equal value again still reapplies cardinality but skips removing or restoring
        // parent values. Example: codes {"Y"}, field already "Y", new value "Y": handleMatch runs
        // with handleStateChange_ false.
        if (argValue != null && argField.getValue() != null && argValue.equals(argField.getValue())) {
            /* value hasn't changed, so bypass the handleStateChange */
            handleStateChange_ = false;
        }

        if (argValue == null) {
            handleNotSet();
        } else if (getCodeSet().contains(argValue.toString())) {
            handleMatch();
        } else {
            handleNoMatch();
        }

        return argValue;
    }

    @Override
    protected void validateParameters() {
        validateCardinalityParameters();

        if ((getCodeSet() == null) || getCodeSet().isEmpty()) {
            throw new IllegalArgumentException("codeSet must be specified");
        }
    }
}
