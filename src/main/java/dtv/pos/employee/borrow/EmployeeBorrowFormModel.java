package dtv.pos.employee.borrow;

import dtv.pos.framework.form.BasicEditModel;

import java.util.Date;

/**
 * Form data model for borrowing an employee.
 */
public class EmployeeBorrowFormModel extends BasicEditModel {
    /** Field key for the borrowed employee full name. */
    public static final String FULL_NAME_FIELD = "fullName";

    /** Field key for the start date of the borrowing. */
    public static final String START_DATE_FIELD = "startDate";

    /** Field key for the end date of the borrowing. */
    public static final String END_DATE_FIELD = "endDate";

    /** Field key for temporary assignment. */
    public static final String TEMP_FLAG_FIELD = "tempFlag";

    private String fullName;
    private Date startDate;
    private Date endDate;
    /**
     * Defaults to TRUE, so a borrow is temporary unless the operator clears the flag.
     */
    private Boolean tempFlag = Boolean.TRUE;

    /** Creates a new instance. */
    public EmployeeBorrowFormModel(String argFullName) {
        // The full name is set before the fields are registered and initializeFieldState runs, so
        // the name is already in place when the field state is initialized.
        super(FF.getTranslatable("_empBorrowTitle"), FF.getTranslatable("_empBorrowDesc"));
        setFullName(argFullName);
        // Each key matches the name of a getter and setter pair on this class, for example
        // "fullName" and getFullName/setFullName.
        addField(FULL_NAME_FIELD, String.class);
        addField(START_DATE_FIELD, Date.class);
        addField(END_DATE_FIELD, Date.class);
        addField(TEMP_FLAG_FIELD, Boolean.class);
        initializeFieldState();
    }

    /** @return the endDate */
    @Override
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Gets the borrowed employee's full name.
     *
     * @return the borrowed employee's full name.
     */
    public String getFullName() {
        return fullName;
    }

    /** @return the startDate */
    @Override
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return true if temporary assignment of borrowed employee.
     */
    public Boolean getTempFlag() {
        return tempFlag;
    }

    /** @param newValue the endDate to set */
    public void setEndDate(Date newValue) {
        endDate = newValue;
    }

    /**
     * Sets the borrowed employee's full name.
     *
     * @param value the borrowed employee's full name to set.
     */
    public void setFullName(String value) {
        this.fullName = value;
    }

    /** @param newValue the startDate to set */
    public void setStartDate(Date newValue) {
        startDate = newValue;
    }

    /**
     * Sets whether temporary assignment of borrowed employee.
     *
     * @param newValue true if temporary assignment of borrowed employee.
     */
    public void setTempFlag(Boolean newValue) {
        tempFlag = newValue;
    }
}
