/*
 * Edit model for a shift's name, description, work code, start and end times and its non-working
 * hours and minutes, used in both search and edit forms. The work-code field offers the work codes
 * loaded through CodeLocator at construction, shown through a code-enum wrapper. init copies an
 * IShift's values and looks up its work code. Outside search mode validateField requires a work
 * code and a start time. It also requires an end time later than the start by time of day and
 * non-working time that fits within that span. Each of these checks runs before the superclass
 * check. Break hours and minutes are kept apart from the shift values and are set by the caller.
 */
package dtv.pos.scheduling.shift;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.hrs.WorkCodesId;
import dtv.xst.dao.sch.IShift;

import java.util.Date;
import java.util.List;

public class ShiftModel extends BasicEditModel {
    public static final String SHIFT_NAME_FIELD = "shiftName";
    public static final String SHIFT_DESC_FIELD = "shiftDesc";
    public static final String WORK_CODE_FIELD = "shiftWorkCode";
    public static final String START_TIME_FIELD = "shiftStartTime";
    public static final String END_TIME_FIELD = "shiftEndTime";
    public static final String NONWORKING_HRS_FIELD = "hours";
    public static final String NONWORKING_MINS_FIELD = "minutes";
    /**
     * 1000 × 60 = 60,000 milliseconds.
     */
    private static final long MS_IN_ONE_MIN = 1000L  * 60l;

    private final IValueWrapperFactory workCodeWrapper_ = ValueWrapperFactory.makeWrapperFactory(
            CodeEnumValueWrapper.class);
    private Integer hours_;
    private Integer minutes_;
    /**
     * When true, validateField accepts every field without running any check, including the
     * superclass's.
     */
    private final boolean searchMode_;
    /**
     * Zero until init or setShiftId supplies a real id; EditShiftOp treats zero as a new shift.
     */
    private long shiftId;
    private String shiftName;
    private String shiftDesc;
    private IWorkCodes shiftWorkCode;
    private Date shiftStartTime;
    private Date shiftEndTime;

    public ShiftModel(String argTitle, String argMsg, boolean argSearchMode) {
        super(FF.getTranslatable(argTitle), FF.getTranslatable(argMsg));
        searchMode_ = argSearchMode;
        addField(SHIFT_NAME_FIELD, String.class);
        addField(SHIFT_DESC_FIELD, String.class);
        addField(START_TIME_FIELD, Date.class);
        addField(END_TIME_FIELD, Date.class);
        addField(NONWORKING_HRS_FIELD, Integer.class);
        addField(NONWORKING_MINS_FIELD, Integer.class);
        // The code list is read once here, so codes added later do not appear in this model's
        // list.
        List<? extends ICodeInterface> codes = CodeLocator.getCodes(WorkCodesId.class);
        // The field is declared OPTIONAL, yet outside search mode validateField still fails it
        // when no work code is held.
        addField(EditModelField.makeFieldDefUnsafe(this, WORK_CODE_FIELD, IWorkCodes.class, 2,
                (IFieldDependencyConfig) null, ICardinality.OPTIONAL, codes,
                (IListFieldElementDescr) null, workCodeWrapper_, (SecuredObjectID) null));
        initializeFieldState();
    }

    public Integer getHours() {
        return hours_;
    }

    public Integer getMinutes() {
        return minutes_;
    }

    public String getShiftDesc() {
        return shiftDesc;
    }

    public Date getShiftEndTime() {
        return shiftEndTime;
    }

    public long getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public Date getShiftStartTime() {
        return shiftStartTime;
    }

    public IWorkCodes getShiftWorkCode() {
        return shiftWorkCode;
    }

    public void init(IShift argShift) {
        setShiftId(argShift.getShiftId());
        setShiftName(argShift.getName());
        setShiftDesc(argShift.getDescription());
        setShiftStartTime(argShift.getStartTime());
        setShiftEndTime(argShift.getEndTime());
        // The code object is found by building a WorkCodesId from the shift's stored work code.
        WorkCodesId id = new WorkCodesId();
        id.setWorkCode(argShift.getWorkCode());
        IWorkCodes code = (IWorkCodes) CodeLocator.getCode(id);
        setShiftWorkCode(code);
    }

    public void setHours(Integer argHrs) {
        hours_ = argHrs;
    }

    public void setMinutes(Integer argMins) {
        minutes_ = argMins;
    }

    public void setShiftDesc(String argShiftDesc) {
        shiftDesc = argShiftDesc;
    }

    public void setShiftEndTime(Date argShiftEndTime) {
        shiftEndTime = argShiftEndTime;
    }

    public void setShiftId(long argShiftId) {
        shiftId = argShiftId;
    }

    public void setShiftName(String argShiftName) {
        shiftName = argShiftName;
    }

    public void setShiftStartTime(Date argShiftStartTime) {
        shiftStartTime = argShiftStartTime;
    }

    public void setShiftWorkCode(IWorkCodes argWorkCode) {
        shiftWorkCode = argWorkCode;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        Date startTime = null;
        Date endTime = null;
        // Search mode returns before the superclass validation as well.
        if (searchMode_) {
            return IValidationResult.SUCCESS;
        }
        if (argFieldKey.equalsIgnoreCase(WORK_CODE_FIELD)) {
            try {
                // The stored code is replaced when the field holds an IWorkCodes or is empty, so
                // a cleared field fails the null check.
                if (getValue(argFieldKey) == null || getValue(argFieldKey) instanceof IWorkCodes) {
                    shiftWorkCode = ((IWorkCodes) getValue(WORK_CODE_FIELD));
                }
                // If the field holds some other type, the code stored earlier, such as one set by
                // init, is kept and checked instead.
                if (shiftWorkCode == null) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation1"));
                }
            }
            catch (Exception ex) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation1"));
            }
        }
        if (argFieldKey.equalsIgnoreCase(START_TIME_FIELD)) {
            try {
                startTime = (Date) getValue(START_TIME_FIELD);
                if (startTime == null) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation2"));
                }
            }
            catch (Exception ex) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation2"));
            }
        }
        if (argFieldKey.equalsIgnoreCase(END_TIME_FIELD)) {
            try {
                if (getValue(END_TIME_FIELD) != null) {
                    endTime = (Date) getValue(END_TIME_FIELD);
                }
                if (endTime == null) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation3"));
                }
                // Start and end are compared by time of day only, so a shift cannot cross
                // midnight; 22:00 to 06:00 fails with validation 5, as do equal times.
                startTime = (Date) getValue(START_TIME_FIELD);
                Date endTimeOnly = DateUtils.clearDate(endTime);
                Date startTimeOnly = DateUtils.clearDate(startTime);
                if (endTimeOnly.compareTo(startTimeOnly) <= 0) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation5"));
                }
            }
            catch (Exception ex) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_scheduleValidation3"));
            }
        }

        // This check runs only when the hours field is validated; validating the minutes field
        // alone does not trigger it.
        if (argFieldKey.equalsIgnoreCase(NONWORKING_HRS_FIELD)) {
            Integer nonWorkingHours = (Integer) getValue(NONWORKING_HRS_FIELD);
            Integer nonWorkingMin = (Integer) getValue(NONWORKING_MINS_FIELD);
            // Empty hours or minutes count as zero; 1 hour 30 minutes gives 90 minutes, which
            // becomes 5,400,000 ms below.
            long nonWorkingMiliSeconds = (nonWorkingHours != null ? nonWorkingHours : 0) * 60
                    + (nonWorkingMin != null ? nonWorkingMin : 0);
            nonWorkingMiliSeconds = nonWorkingMiliSeconds * MS_IN_ONE_MIN;
            startTime = (Date) getValue(START_TIME_FIELD);
            endTime = (Date) getValue(END_TIME_FIELD);
            // Without both times there is no span to compare, so the non-working time is not
            // limited.
            if (startTime != null && endTime != null) {
                Date endTimeOnly = DateUtils.clearDate(endTime);
                Date startTimeOnly = DateUtils.clearDate(startTime);
                // Span by time of day; 09:00 to 17:00 gives 28,800,000 ms, so 8 hours of
                // non-working time passes and 8 hours 1 minute fails.
                long difference = endTimeOnly.getTime() - startTimeOnly.getTime();
                if (nonWorkingMiliSeconds > difference) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_scheduleValidation15"));
                }
            }
        }
        // Reached only when none of the checks above failed.
        return super.validateField(argFieldKey);
    }

}
