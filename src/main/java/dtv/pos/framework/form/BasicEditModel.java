package dtv.pos.framework.form;

import dtv.event.EventManager;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.validators.IEditModelFieldValidator;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.validation.ValidationResultList;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.EditModelFieldChangeType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IFieldService;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.ICodeInterface;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An edit model whose fields are the properties of the model itself. A value set on a field goes
 * straight to the model's setter (or is held by the field when the model has no such property).
 * {@link #initializeFieldState()} takes the current values as the initial state against which
 * changes are counted and to which {@link #revertChanges()} returns.
 */
public class BasicEditModel implements IEditModel {

    /** Formattables for subclasses. */
    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    private static final Logger logger_ = LogManager.getLogger(BasicEditModel.class);

    private static final Object NOT_SET = new Object();

    @Inject
    protected StationState _stationState;
    @Inject
    protected TransDateProvider _transDateProvider;
    @Inject
    protected EventManager _eventManager;

    private final IFormattable _name;
    private final IFormattable _description;
    private final Map<String, IEditModelField<?>> _fields = new LinkedHashMap<>();
    private final Map<String, Object> _initialValues = new HashMap<>();
    private final Map<String, List<IFieldValueChangeHandler>> _changeHandlers = new HashMap<>();
    private final Map<String, List<IFieldService>> _fieldServices = new HashMap<>();
    private final Map<String, IEditModelSetFieldFilter<Object>> _setFieldFilters = new HashMap<>();
    private String _focusRequestFieldKey;
    private boolean _settingValue;

    /** Makes a model without name or description. */
    public BasicEditModel() {
        this(null, null);
    }

    /**
     * @param argName the name (title) of the model
     * @param argDescription the description (instructions) of the model
     */
    public BasicEditModel(IFormattable argName, IFormattable argDescription) {
        _name = argName;
        _description = argDescription;
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public IFormattable getModelTitle() {
        return _name;
    }

    @Override
    public IFormattable getModelDescription() {
        return _description;
    }

    /**
     * Adds an editable field for a property of this model.
     * @param argFieldKey the field key (the property name)
     * @param argDataType the type of the value
     * @return the field
     */
    protected <T> IEditModelField<T> addField(String argFieldKey, Class<T> argDataType) {
        return addField(this, argFieldKey, argDataType, EditModelField.ATTR_EDITABLE);
    }

    /**
     * Adds a field for a property of this model.
     * @param argFieldKey the field key (the property name)
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @return the field
     */
    protected <T> IEditModelField<T> addField(String argFieldKey, Class<T> argDataType, int argAttributes) {
        return addField(this, argFieldKey, argDataType, argAttributes);
    }

    /**
     * Adds an editable field for a property of another edit model.
     * @param argPropertySource the model holding the property
     * @param argFieldKey the field key (the property name)
     * @param argDataType the type of the value
     * @return the field
     */
    protected <T> IEditModelField<T> addField(IEditModel argPropertySource, String argFieldKey,
            Class<T> argDataType) {
        return addField(argPropertySource, argFieldKey, argDataType, EditModelField.ATTR_EDITABLE);
    }

    /**
     * Adds a field for a property of another edit model.
     * @param argPropertySource the model holding the property
     * @param argFieldKey the field key (the property name)
     * @param argDataType the type of the value
     * @param argAttributes the attribute bits
     * @return the field
     */
    protected <T> IEditModelField<T> addField(IEditModel argPropertySource, String argFieldKey,
            Class<T> argDataType, int argAttributes) {
        return addField(new EditModelField<>(argPropertySource, argPropertySource, argFieldKey, argDataType,
                argAttributes, null, null, null, null, null, null));
    }

    /**
     * Adds a field; a field already added under the same key is replaced.
     * @param argField the field
     * @return the field
     */
    protected <T> IEditModelField<T> addField(IEditModelField<T> argField) {
        _fields.put(argField.getFieldKey(), argField);
        if (!_initialValues.containsKey(argField.getFieldKey())) {
            _initialValues.put(argField.getFieldKey(), readSafely(argField));
        }
        return argField;
    }

    /**
     * Removes a field.
     * @param argFieldKey the field key
     */
    protected void removeField(String argFieldKey) {
        _fields.remove(argFieldKey);
        _initialValues.remove(argFieldKey);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public IEditModelField getFieldDef(String argFieldKey) {
        return _fields.get(argFieldKey);
    }

    /**
     * @param argFieldKey the field key
     * @return the field
     * @throws EditModelException when there is no such field
     */
    protected IEditModelField<?> getRequiredField(String argFieldKey) {
        IEditModelField<?> field = _fields.get(argFieldKey);
        if (field == null) {
            throw new EditModelException("no field [" + argFieldKey + "] in " + getClass().getName());
        }
        return field;
    }

    @Override
    public List<String> getFieldKeys() {
        return new ArrayList<>(_fields.keySet());
    }

    @Override
    public List<?> getEnumeratedPossibleValues(String argFieldKey) {
        // the actual values (callers cast them); a form shows them wrapped (see FormComboBox)
        IEditModelField<?> field = getRequiredField(argFieldKey);
        List<?> values = field.getEnumeratedPossibleValues();
        if (values == null) {
            return Collections.emptyList();
        }
        List<Object> actual = new ArrayList<>(values.size());
        for (Object value : values) {
            actual.add((value instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) value).getActualValue() : value);
        }
        return actual;
    }

    @Override
    public Object getValue(String argFieldKey) throws EditModelException {
        return getRequiredField(argFieldKey).getValue();
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        IEditModelField<?> field = getRequiredField(argFieldKey);
        Object value = argValue;
        if (value instanceof IEnumValueWrapper && field.getDataType() != null
                && !field.getDataType().isInstance(value)) {
            value = ((IEnumValueWrapper) value).getActualValue();
        }
        if (value instanceof ICodeInterface && field.getDataType() == String.class) {
            value = ((ICodeInterface) value).getCode();
        }
        IEditModelSetFieldFilter<Object> filter = _setFieldFilters.get(argFieldKey);
        if (filter != null) {
            @SuppressWarnings("unchecked")
            IEditModelField<Object> f = (IEditModelField<Object>) field;
            value = filter.setValue(this, f, value);
        }
        writeFieldValue(field, value);
        fireFieldChanged(field, value);
    }

    /**
     * Writes a value to a field without filters or notifications.
     * @param argField the field
     * @param argValue the value
     */
    protected void writeFieldValue(IEditModelField<?> argField, Object argValue) {
        if (argField instanceof EditModelField) {
            ((EditModelField<?>) argField).writeValue(argValue);
        }
        else {
            throw new EditModelException("cannot write field [" + argField.getFieldKey() + "]");
        }
    }

    /**
     * Tells the handlers and services of a field, and the listeners of this model, that its value
     * changed.
     * @param argField the field
     * @param argValue the new value
     */
    protected void fireFieldChanged(IEditModelField<?> argField, Object argValue) {
        String key = argField.getFieldKey();
        List<IFieldValueChangeHandler> handlers = _changeHandlers.get(key);
        if (handlers != null) {
            for (IFieldValueChangeHandler handler : new ArrayList<>(handlers)) {
                handler.fieldChanged(argField, argValue);
            }
        }
        List<IFieldService> services = _fieldServices.get(key);
        if (services != null && !_settingValue) {
            _settingValue = true;
            try {
                for (IFieldService service : services) {
                    service.fieldChanged(this, key, argValue);
                }
            }
            finally {
                _settingValue = false;
            }
        }
        new DefaultEventor(this).post(EditModelFieldChangeType.VALUE_CHANGED, argField);
    }

    /**
     * Registers a handler told of every change of a field.
     * @param argFieldKey the field key
     * @param argHandler the handler
     */
    public void registerFieldHandler(String argFieldKey, IFieldValueChangeHandler argHandler) {
        _changeHandlers.computeIfAbsent(argFieldKey, k -> new ArrayList<>()).add(argHandler);
    }

    /**
     * Registers a service run when a field changes.
     * @param argFieldKey the field key
     * @param argService the service
     * @param argServiceKey the name of the service (a service is registered once per name)
     */
    public void registerFieldService(String argFieldKey, IFieldService argService, String argServiceKey) {
        List<IFieldService> services = _fieldServices.computeIfAbsent(argFieldKey, k -> new ArrayList<>());
        services.removeIf(s -> Objects.equals(s.getServiceKey(), argServiceKey));
        services.add(argService);
    }

    /**
     * @param argFieldKey the field key
     * @return true when the values of the field are shown through a value wrapper
     */
    public boolean isWrapped(String argFieldKey) {
        IEditModelField<?> field = _fields.get(argFieldKey);
        return (field != null) && (field.getValueWrapper() != null);
    }

    /**
     * Takes the current values of all fields as the initial state, and starts the set-field
     * filters of the fields.
     */
    public void initializeFieldState() {
        initializeFieldValues();
        _initialValues.clear();
        for (IEditModelField<?> field : _fields.values()) {
            _initialValues.put(field.getFieldKey(), readSafely(field));
        }
        initSetFieldFilters();
    }

    /**
     * Sets the fields to their starting values; called by {@link #initializeFieldState()} before
     * the initial state is taken. The basic model keeps the values its properties have.
     */
    protected void initializeFieldValues() {
        // The properties of the model hold the starting values.
    }

    private void initSetFieldFilters() {
        IEditModelSetFieldFilterFactory factory = getSetFieldFilterFactory();
        if (factory == null) {
            return;
        }
        for (IEditModelField<?> field : new ArrayList<>(_fields.values())) {
            if (_setFieldFilters.containsKey(field.getFieldKey())) {
                continue;
            }
            IEditModelSetFieldFilter<Object> filter = factory.getSetFieldFilter(field);
            if (filter != null) {
                _setFieldFilters.put(field.getFieldKey(), filter);
                @SuppressWarnings("unchecked")
                IEditModelField<Object> f = (IEditModelField<Object>) field;
                filter.init(this, f);
            }
        }
    }

    private Object readSafely(IEditModelField<?> argField) {
        try {
            return argField.getValue();
        }
        catch (RuntimeException ex) {
            logger_.debug("cannot read field [{}]", argField.getFieldKey(), ex);
            return NOT_SET;
        }
    }

    @Override
    public Collection<IKeyedValue<String, ?>> getChanges() {
        List<IKeyedValue<String, ?>> changes = new ArrayList<>();
        for (IEditModelField<?> field : _fields.values()) {
            Object current = readSafely(field);
            Object initial = _initialValues.containsKey(field.getFieldKey())
                    ? _initialValues.get(field.getFieldKey()) : null;
            if (current != NOT_SET && initial != NOT_SET && !Objects.equals(current, initial)) {
                changes.add(new KeyValuePair<String, Object>(field.getFieldKey(), current));
            }
        }
        return changes;
    }

    @Override
    public boolean hasChanges() {
        return !getChanges().isEmpty();
    }

    @Override
    public void revertChanges() {
        for (IKeyedValue<String, ?> change : getChanges()) {
            String key = change.getKey();
            Object initial = _initialValues.get(key);
            IEditModelField<?> field = _fields.get(key);
            if (initial != NOT_SET && field != null) {
                writeFieldValue(field, initial);
                fireFieldChanged(field, initial);
            }
        }
    }

    @Override
    public boolean commitChanges() {
        boolean changed = hasChanges();
        if (commitChangesImpl()) {
            saveChanges();
        }
        resetInitialState();
        return changed;
    }

    /**
     * Saves the objects under the model after {@link #commitChangesImpl()} wrote to them. The basic
     * model has nothing to save.
     */
    protected void saveChanges() {
        // Nothing under the basic model is saved.
    }

    /**
     * Commits one field: its current value becomes its initial value.
     * @param argFieldKey the field key
     */
    public void commitChanges(String argFieldKey) {
        IEditModelField<?> field = _fields.get(argFieldKey);
        if (field != null) {
            _initialValues.put(argFieldKey, readSafely(field));
        }
    }

    /**
     * Writes the changes to the objects under the model. The basic model writes its values as they
     * are set, so there is nothing left to write.
     * @return true when something was written that should be saved
     */
    protected boolean commitChangesImpl() {
        return false;
    }

    /** Takes the current values as the initial state, without running the value initialization. */
    protected final void resetInitialState() {
        _initialValues.clear();
        for (IEditModelField<?> field : _fields.values()) {
            _initialValues.put(field.getFieldKey(), readSafely(field));
        }
    }

    @Override
    public boolean isReadOnly(String argFieldKey) {
        IEditModelField<?> field = _fields.get(argFieldKey);
        return (field == null) || field.isReadOnly();
    }

    @Override
    public IValidationResultList validate() {
        return validate(new ValidationResultList());
    }

    /**
     * Validates every available field and adds the failed results to a list.
     * @param argList the list
     * @return the list
     */
    public IValidationResultList validate(IValidationResultList argList) {
        for (String key : getFieldKeys()) {
            IEditModelField<?> field = _fields.get(key);
            if (field == null || !field.isAvailable()) {
                continue;
            }
            IValidationResult result = validateField(key);
            if (result != null && !result.isValid()) {
                argList.add(result);
            }
        }
        Date start = getStartDate();
        Date end = getEndDate();
        if (start != null && end != null && end.before(start)) {
            argList.add(SimpleValidationResult.getFailed(FF.getTranslatable("_endDateBeforeStartDate")));
        }
        return argList;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        IEditModelField<?> field = getRequiredField(argFieldKey);
        IValidationResult result = IValidationResult.SUCCESS;
        if (field.isAvailable() && !field.isReadOnly() && field.isRequired() && isEmpty(field.getValue())) {
            // named by its label on the form (AbstractFormOp), else by the text of its key
            String label = (field.getLabel() != null) ? field.getLabel() : "_" + argFieldKey;
            result = SimpleValidationResult.getFailed(FF.getTranslatable("_requiredFieldMissing",
                    new IFormattable[] {FF.getTranslatable(label)}));
        }
        IEditModelFieldValidatorFactory factory = getValidatorFactory();
        if (result.isValid() && factory != null) {
            for (IEditModelFieldValidator<?> validator : factory.getValidators(argFieldKey)) {
                @SuppressWarnings("unchecked")
                IEditModelFieldValidator<Object> v = (IEditModelFieldValidator<Object>) validator;
                @SuppressWarnings("unchecked")
                IEditModelField<Object> f = (IEditModelField<Object>) field;
                IValidationResult r = v.validateField(this, f);
                if (r != null && !r.isValid()) {
                    result = r;
                    break;
                }
            }
        }
        field.setValidationInfo(new FieldValidationInfo(result));
        return result;
    }

    private static boolean isEmpty(Object argValue) {
        return (argValue == null) || ((argValue instanceof String) && ((String) argValue).trim().isEmpty())
                || ((argValue instanceof Collection) && ((Collection<?>) argValue).isEmpty());
    }

    /**
     * The first date of a model over a period (a search, a schedule...): by default the value of its
     * "startDate" field, or null. {@link #validate(IValidationResultList)} checks that it is not after
     * {@link #getEndDate()}.
     * @return the start date, or null
     */
    public Date getStartDate() {
        return dateField("startDate");
    }

    /** @return the last date of a model over a period: by default its "endDate" field, or null */
    public Date getEndDate() {
        return dateField("endDate");
    }

    /** @return the start time of a model over a period: by default its "startTime" field, or null */
    public Date getStartTime() {
        return dateField("startTime");
    }

    /** @return the end time of a model over a period: by default its "endTime" field, or null */
    public Date getEndTime() {
        return dateField("endTime");
    }

    private Date dateField(String argFieldKey) {
        IEditModelField<?> field = _fields.get(argFieldKey);
        Object v = (field == null) ? null : field.getValue();
        return (v instanceof Date) ? (Date) v : null;
    }

    /** @return the factory giving the validators of the fields, or null for none */
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return null;
    }

    /** @return the factory giving the set-field filters of the fields, or null for none */
    protected IEditModelSetFieldFilterFactory getSetFieldFilterFactory() {
        return null;
    }

    @Override
    public String getFocusRequestFieldKey() {
        return _focusRequestFieldKey;
    }

    /**
     * Asks the form to move the focus to a field.
     * @param argFieldKey the field key
     */
    protected void internalSetFocusRequestFieldKey(String argFieldKey) {
        _focusRequestFieldKey = argFieldKey;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + ((_name == null) ? "" : _name.toString()) + "]";
    }
}
