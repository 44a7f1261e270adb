/*
 * Matches a source implementing IHasDataProperty when it has a property at the path given by the
 * "value" parameter. setParameter records the path. conditionMetImpl asks the source for that
 * path, and any non-null result counts as a match.
 */
package dtv.pos.docbuilding.conditions;

import dtv.data2.access.IDataProperty;
import dtv.data2.access.IHasDataProperty;
import dtv.docbuilding.conditions.AbstractInvertableCondition;

/**
 * Evaluates whether the specified data property generator contains the specified data property path.
 */
public class HasPropertyCondition extends AbstractInvertableCondition {

    private String testProperty_;

    public HasPropertyCondition() {
        super();
    }

    @Override
    public void setParameter(String name, Object value) {
        // "value" is accepted in any letter case; other names go to the superclass.
        if ("value".equalsIgnoreCase(name)) {
            testProperty_ = value.toString();
        } else {
            super.setParameter(name, value);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object source) {
        if (source instanceof IHasDataProperty) {
            IHasDataProperty s = (IHasDataProperty) source;

            // The configured path is passed on unchanged; if it was never set, this is null.
            IDataProperty property = s.getProperty(testProperty_);
            if (property != null ) {
                return true;
            }
        }
        return false;
    }


}
