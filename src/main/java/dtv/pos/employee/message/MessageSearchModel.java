/*
 * Holds the criteria for an employee message search: a start date, an end date and a priority
 * chosen from the InfoPriority instances. The constructor adds all three fields before calling
 * initializeFieldState. validate runs the inherited checks first, and only when they pass does it
 * reject a range whose end date falls before its start date.
 */
package dtv.pos.employee.message;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.info.InfoPriority;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.Arrays;
import java.util.Date;

/**
 * The model containing the search fields for an employee message search.
 */
public class MessageSearchModel extends BasicEditModel {
    /** Constants */
    private static final String PRIORITY_FIELD = "priority";
    private static final String START_DATE_FIELD = "startDate";
    private static final String END_DATE_FIELD = "endDate";

    /** Members */
    private InfoPriority _priority;
    /**
     * Either date may be null, which leaves the range open on that side.
     */
    private Date _startDate;
    private Date _endDate;

    /**
     * Built once per model and handed to the priority field definition so that priority values are
     * shown through CodeEnumValueWrapper.
     */
    private final IValueWrapperFactory _priorityWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(CodeEnumValueWrapper.class);

    /**
     * Constructor
     */
    public MessageSearchModel() {
        super(FF.getTranslatable("_messageSearchModelTitle"), FF.getTranslatable("_messageSearchModelMessage"));

        // The fields are added before initializeFieldState at the end of the constructor, so that
        // call sees every field.
        addField(START_DATE_FIELD, Date.class);
        addField(END_DATE_FIELD, Date.class);
        // The priority field is OPTIONAL here, so a search may leave it empty; its choices are
        // every InfoPriority instance.
        addField(EditModelField.makeFieldDef(this, PRIORITY_FIELD, InfoPriority.class,
                2, null, ICardinality.OPTIONAL,
                Arrays.asList(InfoPriority.getInstances()), null, _priorityWrapperFactory, null));

        initializeFieldState();
    }

    /**
     * Getter for end date.
     * @return End date.
     */
    @Override
    public Date getEndDate() {
        return _endDate;
    }

    /**
     * Getter for priority.
     * @return Priority.
     */
    public InfoPriority getPriority() {
        return _priority;
    }

    /**
     * Getter for start date.
     * @return Start date.
     */
    @Override
    public Date getStartDate() {
        return _startDate;
    }

    /**
     * Setter for end date.
     * @param argEndDate End date.
     */
    public void setEndDate(Date argEndDate) {
        this._endDate = argEndDate;
    }

    /**
     * Setter for priority.
     * @param argPriority Priority.
     */
    public void setPriority(InfoPriority argPriority) {
        this._priority = argPriority;
    }

    /**
     * Setter for start date.
     * @param argStartDate Start date.
     */
    public void setStartDate(Date argStartDate) {
        this._startDate = argStartDate;
    }

    @Override
    public IValidationResultList validate() {
        IValidationResultList results = super.validate();

        // The date check runs only when the inherited checks pass, so a single call adds at most
        // one date failure.
        if (results.isValid()) {
            Date startDate = (Date) getValue(START_DATE_FIELD);
            Date endDate = (Date) getValue(END_DATE_FIELD);

            // An empty date skips the check, and equal dates pass because before is strict: a
            // start and end on the same instant add no failure.
            if (startDate != null && endDate != null && endDate.before(startDate)) {
                IValidationResult result = SimpleValidationResult
                        .getFailed("_invalidEndDateBeforeStartDate");
                results.add(result);
            }
        }

        return results;
    }

}
