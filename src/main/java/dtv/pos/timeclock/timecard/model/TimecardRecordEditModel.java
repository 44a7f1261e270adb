package dtv.pos.timeclock.timecard.model;

import dtv.data2.access.IDataModel;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardEntry;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Edit model for a single timecard entry; daos_[0] is expected to be an ITimecardEntry.
 */
public class TimecardRecordEditModel extends DaoEditModel {
    public static final String CLOCKINTIME_FIELD = "clockInDateTime";
    public static final String CLOCKOUTTIME_FIELD = "clockOutDateTime";
    public static final String WORKCODE_FIELD = "workCode";

    private IWorkCodes workCode_;
    private Date currentDay_;
    private boolean persistOnCommit_ = true;

    @Inject
    private TimeclockHelper _tcHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    public TimecardRecordEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig,
            Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);
    }

    /**
     * @return the result of the commit
     */
    @Override
    public boolean commitChanges() {
        // When false, commitChangesImpl is called directly and the superclass commit path is
        // skipped.
        return persistOnCommit_ ? super.commitChanges() : commitChangesImpl();
    }

    /**
     * Sets whether committing goes through the full commit or only applies the field changes. By
     * default this is true.
     *
     * @param argPersistOnCommit true = full commit, false = apply the changes only
     */
    public void setPersistOnCommit(boolean argPersistOnCommit) {
        persistOnCommit_ = argPersistOnCommit;
    }

    /**
     * Validate the changes to the field
     *
     * @param argList current list of validation results
     * @return IValidationResultList of the field validation result
     */
    @Override
    public IValidationResultList validate(IValidationResultList argList) {
        argList.add(validateField());
        return argList;
    }

    /**
     * Overridden to process clock in/out date times. Once committed, the changes are saved to the
     * database.
     *
     * @return boolean
     */
    @Override
    protected boolean commitChangesImpl() {
        // currentDay_ is set only by a successful validateField, so validation is expected to run
        // before commit.
        for (IKeyedValue<String, ?> field : getChanges()) {
            if (field.getKey().equalsIgnoreCase(CLOCKINTIME_FIELD)
                    || field.getKey().equalsIgnoreCase(CLOCKOUTTIME_FIELD)) {
                getFieldDef(field.getKey()).setValue(
                        _tcHelper.getCorrectDateTimeFromForm(currentDay_, (Date) field.getValue()));
            } else if (WORKCODE_FIELD.equalsIgnoreCase(field.getKey()) && workCode_ == null) {
                workCode_ = (IWorkCodes) field.getValue();
            }
        }
        return super.commitChangesImpl();
    }

    protected IValidationResult validateField() {
        Date clockInTime = null;
        Date clockOutTime = null;
        Date currentTime = DateUtils.getNewDate();
        String code = null;

        try {
            // A value of another non-null type fails the cast below and is reported as a missing
            // work code; a null value clears any workCode_ kept from an earlier call.
            if (getValue(WORKCODE_FIELD) instanceof IWorkCodes) {
                workCode_ = (IWorkCodes) getValue(WORKCODE_FIELD);
            } else {
                workCode_ = null;
                IWorkCodes wkCode = (IWorkCodes) getValue(WORKCODE_FIELD);
                if (wkCode != null) {
                    code = wkCode.getWorkCode();
                }
            }
            if (workCode_ == null && code == null) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation6"));
            }
        } catch (Exception ex) { // no work code
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation6"));
        }

        try {
            // A value that is not a Date throws here and is reported as a missing clock-in time.
            clockInTime = (Date) getValue(CLOCKINTIME_FIELD);
            if (clockInTime == null) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation4"));
            }
        } catch (Exception ex) { // no clock-in time
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation4"));
        }

        try {
            // Clock-out is optional; null means the entry is still clocked in.
            if (getValue(CLOCKOUTTIME_FIELD) != null) {
                clockOutTime = (Date) getValue(CLOCKOUTTIME_FIELD);
            }
        } catch (Exception ex) { // no clock-out time
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation5"));
        }

        ITimecardEntry entry = (ITimecardEntry) daos_[0];
        // We only care about the time portion so we will set the date to the start of time
        Date clockOutTimeOnly = null;
        if (clockOutTime != null) {
            // Only the time of day is kept, so 09:00 and 17:30 compare the same whatever date the
            // form carried.
            clockOutTimeOnly = DateUtils.clearDate(clockOutTime);
        }
        Date clockInTimeOnly = DateUtils.clearDate(clockInTime);
        Date currentTimeOnly = DateUtils.clearDate(DateUtils.getNewDate());
        // Set the time to be the start of the day so we only care about the actual date
        Date currentDate = DateUtils.clearTime(currentTime);
        Date timecardDate = DateUtils.clearTime(entry.getTimecardDate());

        // Timecard date should not be a future date
        if (!_sysConfig.getAllowFutureTimecardEntry()) {
            // If the timecard to be entered or edited is a future date
            if (timecardDate.compareTo(currentDate) > 0) {
                return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation1"));
            }

            // If the timecard is for today
            if (clockOutTimeOnly != null && timecardDate.compareTo(currentDate) == 0) {
                // and the clock-out time is a future time
                if (clockOutTimeOnly.compareTo(currentTimeOnly) > 0
                        || clockOutTimeOnly.compareTo(currentTimeOnly) > 0) {
                    return SimpleValidationResult
                            .getFailed(FF.getTranslatable("_timecardValidation1"));
                }
            }
        }

        // Clock out time cannot be earlier than clock in time
        if (clockOutTimeOnly != null && clockOutTimeOnly.compareTo(clockInTimeOnly) <= 0) {
            // Equal times fail too, and so does a range crossing midnight such as 22:00 to 02:00,
            // because only times of day are compared.
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation2"));
        }

        // Clock in only is allowed for today's date
        if (clockOutTimeOnly == null && currentDate.compareTo(timecardDate) != 0) {
            // An entry with no clock-out is accepted only when its timecard date is today.
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation7"));
        }

        // Combine the timecard date with the clock-in and clock-out times from the form
        clockInTime = _tcHelper.getCorrectDateTimeFromForm(timecardDate, clockInTime);
        if (clockOutTime != null) {
            clockOutTime = _tcHelper.getCorrectDateTimeFromForm(timecardDate, clockOutTime);
        }

        // The overlap check uses full date-times built from the timecard date; any overlapping
        // entry fails validation.
        List<ITimecardEntry> entries =
                _tcHelper.getOverlappedTimecardEntries(entry, clockInTime, clockOutTime);
        if (entries != null && !entries.isEmpty()) {
            return SimpleValidationResult.getFailed(FF.getTranslatable("_timecardValidation3"));
        }

        // Side effects happen only on success: currentDay_ is kept for commitChangesImpl and the
        // entry gets the combined times.
        currentDay_ = timecardDate;
        entry.setClockInDateTime(clockInTime);
        entry.setClockOutDateTime(clockOutTime);
        return IValidationResult.SUCCESS;
    }
}
