package dtv.pos.shared.mutators;

import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.util.StringUtils;

import java.util.ArrayList;

/**
 * Similar to {@link ValueDependentSetFieldFilter}, but implements simpler logic - if the value is empty,
 * the parent field(s) will be set to a cardinality of {@link ICardinality#NOT_AVAILABLE}, if not empty, the
 * field will then be set to {@link ICardinality#REQUIRED}. </br></br>
 *
 * Use of this filter requires <b>no</b> params in the mutator definition.  If you use the params provided 
 * by {@link AbstractDependentSetFieldFilter}, they do not have any effect.
 */
public class SimpleDependentSetFieldFilter extends AbstractDependentSetFieldFilter {
    /**
     * Replaces the base init, so parent fields are not cached and no parameters are validated;
     * match and no-match states are never needed.
     */
    @Override
    public void init(IEditModel argParentEditModel, IEditModelField<Object> argField) {
        setValue(argParentEditModel, argField, argParentEditModel.getValue(argField.getFieldKey()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object setValue(IEditModel argParentEditModel, IEditModelField<Object> argField, Object argValue) {
        // Parent fields are looked up again on every set instead of using the cached list.
        ArrayList<IMutableFieldDefinition<?>> parentFields = getParentFields(argParentEditModel, argField);

        for (IMutableFieldDefinition<?> parentField : parentFields) {
            handleSetValue(argValue, parentField);
        }

        return argValue;
    }

    @SuppressWarnings("unchecked")
    protected void handleSetValue(Object argValue, IMutableFieldDefinition<?> parentField) {
        // A value whose string form is empty clears the parent field before hiding it. Any other
        // value restores the removed value before the field becomes required.
        if (StringUtils.isEmpty(StringUtils.nonNull(argValue))) {
            ((IMutableFieldDefinition)parentField).removeValue();
            (parentField).setCardinality(ICardinality.NOT_AVAILABLE);
        } else {
            ((IMutableFieldDefinition)parentField).unremoveValue();
            (parentField).setCardinality(ICardinality.REQUIRED);
        }
    }
    
}
