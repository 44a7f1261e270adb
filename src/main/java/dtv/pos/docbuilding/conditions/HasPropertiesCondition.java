/*
 * Matches a source that implements IHasDataProperty and holds at least one data property. A null
 * property collection or an empty one gives false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.data2.access.IHasDataProperty;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.docbuilding.conditions.AbstractInvertableCondition;

/**
 * Evaluates whether the specified object contains any data properties.
 */
public class HasPropertiesCondition extends AbstractInvertableCondition {
    public HasPropertiesCondition() {
        super();
    }

    @Override
    protected boolean conditionMetImpl(Object source) {
        if (source instanceof IHasDataProperty) {
            // Besides implementing IHasDataProperty, the source must be an
            // AbstractDataModelWithPropertyImpl, because getProperties is read through that class.
            AbstractDataModelWithPropertyImpl<?> obj = (AbstractDataModelWithPropertyImpl<?>) source;
            if ((obj.getProperties() != null) && (!obj.getProperties().isEmpty())) {
                return true;
            }
        }
        return false;
    }

}
