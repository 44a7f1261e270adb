package dtv.pos.tasks;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.IModeController;
import dtv.util.DateRange;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The StartDateEndDateModel is used in the Base Enter Start Date End Date forms
 * for associate tasks.
 */
public class StartDateEndDateModel extends BasicEditModel {

    protected static final String START_DATE_FIELD = "startDate";
    protected static final String END_DATE_FIELD = "endDate";

    private Date _startDate;
    private Date _endDate;

    @Inject
    private TaskHelper _taskHelper;

    @Inject
    protected Provider<IModeController> _modeProvider;

    /**
     * Creates an instance of StartDateEndDateModel
     */
    public StartDateEndDateModel() {
        super(FF.getTranslatable("_assocTaskFormTitle"),
                FF.getTranslatable("_assocTaskFormDescription"));
        addField(START_DATE_FIELD, Date.class);
        addField(END_DATE_FIELD, Date.class);
        initializeFieldState();
    }

    /**
     * Gets the endDate
     * 
     * @return the endDate
     */
    @Override
    public Date getEndDate() {
        return _endDate;
    }

    /**
     * Gets the startDate
     * 
     * @return the startDate
     */
    @Override
    public Date getStartDate() {
        return _startDate;
    }

    /**
     * Sets the endDate
     * 
     * @param argEndDate
     *            the endDate to set
     */
    public void setEndDate(Date argEndDate) {
        // Only the private field changes here; the form field value set in initializeFieldValues
        // is not updated.
        _endDate = argEndDate;
    }

    /**
     * Sets the startDate
     * 
     * @param argStartDate
     *            the startDate to set
     */
    public void setStartDate(Date argStartDate) {
        _startDate = argStartDate;
    }

    /**
     * Sets the startDate and endDate from the current date range of the task helper
     * 
     * @see dtv.pos.framework.form.BasicEditModel#initializeFieldValues()
     */
    @Override
    protected void initializeFieldValues() {
        // The super call runs before the dates are assigned, so the helper's range is what both
        // the fields and the form values hold afterwards.
        super.initializeFieldValues();
        // The task helper must return a non-null range or the next line throws.
        DateRange defaultDateRange = _taskHelper.getCurrentDateRange();
        _startDate = defaultDateRange.getStartDate();
        _endDate = defaultDateRange.getEndDate();
        // Form values are set from the same range as the private fields, so getters and form agree
        // after initialization.
        setValue(START_DATE_FIELD, _startDate);
        setValue(END_DATE_FIELD, _endDate);
    }

}
