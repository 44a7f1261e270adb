/*
 * Drives the cardinality of one or more parent fields of an edit model from the value of the field
 * this filter is attached to. Subclasses decide in setValue whether the value matches and then
 * call handleMatch, handleNoMatch or handleNotSet, which apply matchState_ or noMatchState_ to
 * every parent field. When handleStateChange_ is set, they also remove or restore parent values as
 * availability flips. The configuration setters must run before init, because init resolves the
 * parent fields from them and then validates.
 */
package dtv.pos.shared.mutators;

import dtv.pos.framework.form.IEditModelSetFieldFilter;
import dtv.pos.iframework.form.Cardinality;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.util.StringUtils;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AbstractDependentSetFieldFilter implements IEditModelSetFieldFilter<Object> {

    private static final Logger logger_ = LogManager.getLogger(AbstractDependentSetFieldFilter.class);

    /**
     * A single parent field name, while _dependentFields holds a comma-separated list; both may be
     * set, and their fields join the same parent list.
     */
    private String _dependentField;
    private String _dependentFields;

    protected List<IMutableFieldDefinition<?>> parentFields_;
    private ICardinality matchState_;
    private ICardinality noMatchState_;

    /**
     * Stays false unless the notSetIsMatch property reads "true", since Boolean.valueOf returns
     * false for null or any other text.
     */
    private boolean notSetIsMatch_ = false;

    /**
     * Each setDependencyProps call adds one more code instead of replacing the earlier ones.
     */
    private final Set<String> codeSet_ = new HashSet<>();

    /* handle add/remove dependency on other fields when cardinality state changes */
    protected boolean handleStateChange_ = true;

    public String getDependentField() {
        return _dependentField;
    }

    public String getDependentFields() {
        return _dependentFields;
    }

    @Override
    public void init(IEditModel argParentEditModel, IEditModelField<Object> argField) {
        // Parent fields are resolved first, so the initial setValue has fields to update, and
        // validation runs before any state is applied.
        parentFields_ = getParentFields(argParentEditModel, argField);
        validateParameters();
        setValue(argParentEditModel, argField, argParentEditModel.getValue(argField.getFieldKey()));
    }

    public void setDependencyProps(Properties argDependencyProps) {
        codeSet_.add(argDependencyProps.getProperty("code"));
        noMatchState_ = new Cardinality(argDependencyProps.getProperty("noMatchState"));
        matchState_ = new Cardinality(argDependencyProps.getProperty("matchState"));
        notSetIsMatch_ = Boolean.valueOf(argDependencyProps.getProperty("notSetIsMatch"));
    }

    public void setDependentField(String argDependentField) {
        _dependentField = argDependentField;
    }

    public void setDependentFields(String argDependentFields) {
        _dependentFields = argDependentFields;
    }

    @Override
    public Object setValue(IEditModel argParentEditModel, IEditModelField<Object> argField,
        Object argValue) {
        return argValue;
    }

    protected final Set<String> getCodeSet() {
        return Collections.unmodifiableSet(codeSet_);
    }

    /**
     * Builds a new list on each call. A name given in both settings appears twice, and a
     * definition that is not an IMutableFieldDefinition throws ClassCastException at the cast.
     */
    protected ArrayList<IMutableFieldDefinition<?>> getParentFields(IEditModel argParentEditModel,
        IEditModelField<Object> argField) {
        ArrayList<IMutableFieldDefinition<?>> retval = new ArrayList<>();

        if (getDependentField() != null) {
            retval.add((IMutableFieldDefinition<?>) argParentEditModel.getFieldDef(getDependentField()));
        }

        if (getDependentFields() != null) {
            String[] splitted = StringUtils.split(getDependentFields(), ',');
            for (String s : splitted) {
                retval.add((IMutableFieldDefinition<?>) argParentEditModel.getFieldDef(s));
            }
        }

        return retval;
    }

    /**
     * Always treats noMatchState_ as the previous state, so parent values change only when the two
     * configured states differ in availability.
     */
    protected final void handleMatch() {
        if (handleStateChange_) {
            handleStateChange(noMatchState_, matchState_);
        }

        if (parentFields_ != null) {
            for (IMutableFieldDefinition<?> parentField : parentFields_) {
                parentField.setCardinality(matchState_);
            }
        }
    }

    protected final void handleNoMatch() {
        if (handleStateChange_) {
            handleStateChange(matchState_, noMatchState_);
        }

        if (parentFields_ != null) {
            for (IMutableFieldDefinition<?> parentField : parentFields_) {
                parentField.setCardinality(noMatchState_);
            }
        }
    }

    protected final void handleNotSet() {
        if (notSetIsMatch_) {
            handleMatch();
        } else {
            handleNoMatch();
        }
    }

    /**
     * Example: old state not available and new state available, so only unremoveValue runs on each
     * parent. When both states share availability, nothing is touched.
     */
    protected final void handleStateChange(ICardinality oldState, ICardinality newState) {
        boolean wasAvailable = oldState.isAvailable();
        boolean isAvailable = newState.isAvailable();

        if ((wasAvailable != isAvailable) && (parentFields_ != null)) {
            for (IMutableFieldDefinition<?> parentField : parentFields_) {
                if (wasAvailable) {
                    /* the old state is available, so remove the value; parentFields_ is not null */
                    parentField.removeValue();
                }

                if (isAvailable) {
                    /* the new state is available so add the value; parentFields_ is not null */
                    parentField.unremoveValue();
                }
            }
        }
    }

    /**
     * Not called by the base validateParameters; subclasses that need both states call it from
     * their override. Both states stay null until setDependencyProps has run.
     */
    protected final void validateCardinalityParameters() {
        if (matchState_ == null) {
            throw new IllegalArgumentException("matchState must be specified");
        } else if (noMatchState_ == null) {
            throw new IllegalArgumentException("noMatchState must be specified");
        }
    }

    protected void validateParameters() {
    }

    protected void warnUnsupported(String argName, IConfigObject argValue) {
        logger_.warn("unexpected param '" + argName + "'='" + argValue + "'");
    }
}
