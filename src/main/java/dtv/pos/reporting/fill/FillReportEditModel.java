/*
 * Builds a form edit model from a set of report parameters and keeps those parameters in step as
 * the user edits. The constructor adds fields by component type. A DATE gets a date field plus a
 * choice list. A DATE_RANGE gets start and end fields plus a choice list. A COMBO gets a list
 * field with a default. TIME_INT and the rest get typed fields seeded from the parameter's value.
 * Every setValue writes to the base model and to a private mirror map, then pushes the value into
 * the parameter whose field key matches. It then re-derives the parameters keyed "dtvStartDate"
 * and "dateRange" from their choice and date fields. getValue falls back to the mirror map when
 * the base model holds null.
 */
package dtv.pos.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDate;
import dtv.pos.framework.reporting.fill.AbsoluteDtvDateRange;
import dtv.pos.framework.reporting.fill.RelativeDtvDate;
import dtv.pos.framework.reporting.fill.RelativeDtvDateRange;
import dtv.pos.framework.reporting.fill.ReportParam;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.reporting.IListReportParam;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FillReportEditModel extends BasicEditModel {

    /**
     * These two keys are compared ignoring case with parameter field keys. Only parameters with
     * these keys get the choice-driven syncing in setValue and setDateRangeIfNeeded.
     */
    private static final String STARTDATE = "dtvStartDate";
    private static final String DATERANGE = "dateRange";
    /**
     * Suffixes for the derived field keys. The parameter "dateRange", for example, gets the fields
     * "dateRange_combo", "dateRange_start" and "dateRange_end".
     */
    private static final String COMBO = "_combo";
    private static final String START = "_start";
    private static final String END = "_end";

    /**
     * A single marker object that means "use the typed dates". setDateRangeIfNeeded compares it by
     * identity (==), and toString supplies its translated label for the choice list.
     */
    private static final Object ABSOLUTE_SELECTION = new Object() {
        private final IFormattable ABSOLUTE_DATE_TEXT = FF.getTranslatable("_dateSelectionAbsoluteDate");

        @Override
        public String toString() {
            return ABSOLUTE_DATE_TEXT.toString(OutputContextType.VIEW);
        }
    };
    private final IReportParams params_;
    /**
     * Mirror of every value passed to setValue, including null, keyed by field key. It also holds
     * dates copied out of relative choices that the base model never receives.
     */
    private Map<String, Object> fieldValues_ = new HashMap<String, Object>();

    public FillReportEditModel(IReportParams argParams, IFormattable argTitle, IFormattable argMessage) {
        super(argTitle, argMessage);
        // params_ must be set before the loop, because each setValue call below uses it to push
        // defaults into the matching parameters.
        params_ = argParams;
        // The "params" field exposes the parameter set. setParams ignores writes to it, so it
        // always reflects the constructor argument.
        addField("params", IReportParams.class);

        int paramAttribValue = 26;

        for (IReportParam param : params_.getReportParams()) {
            if (ReportParamComponentType.DATE == param.getComponentType()) {
                addField(EditModelField.makeFieldDef(this, param.getFieldKey(), Date.class, paramAttribValue,
                        ICardinality.REQUIRED));
                // The date field starts at the provider's transaction date. Because setValue sees
                // a DATE parameter, that parameter also receives it as an AbsoluteDtvDate.
                setValue(param.getFieldKey(), _transDateProvider.getDate());

                Object[] selections = RelativeDtvDate.getInstances();
                // The marker comes first, followed by the relative choices. With three relative
                // dates the list has four entries, and index 0 means absolute.
                Object[] options = new Object[selections.length + 1];
                options[0] = ABSOLUTE_SELECTION;
                System.arraycopy(selections, 0, options, 1, selections.length);
                addField(EditModelField.makeFieldDef(this, param.getFieldKey() + COMBO, Object.class,
                        paramAttribValue, (FieldDependencyConfig) null, ICardinality.OPTIONAL,
                        Arrays.asList(options), (IListFieldElementDescr) null, (IValueWrapperFactory) null,
                        (SecuredObjectID) null));
                // The choice starts as absolute, so the typed date field governs the parameter
                // until a relative entry is picked.
                setValue(param.getFieldKey() + COMBO, options[0]);
            } else if (ReportParamComponentType.DATE_RANGE == param.getComponentType()) {
                addField(EditModelField.makeFieldDef(this, param.getFieldKey() + START, Date.class, paramAttribValue,
                        ICardinality.REQUIRED));
                addField(EditModelField.makeFieldDef(this, param.getFieldKey() + END, Date.class, paramAttribValue,
                        ICardinality.REQUIRED));
                // Both ends default to the same transaction date, giving a one-day range.
                setValue(param.getFieldKey() + START, _transDateProvider.getDate());
                setValue(param.getFieldKey() + END, _transDateProvider.getDate());

                Object[] selections = RelativeDtvDateRange.getInstances();
                Object[] options = new Object[selections.length + 1];
                options[0] = ABSOLUTE_SELECTION;
                System.arraycopy(selections, 0, options, 1, selections.length);
                addField(EditModelField.makeFieldDef(this, param.getFieldKey() + COMBO, Object.class,
                        paramAttribValue, (FieldDependencyConfig) null, ICardinality.OPTIONAL,
                        Arrays.asList(options), (IListFieldElementDescr) null, (IValueWrapperFactory) null,
                        (SecuredObjectID) null));
                setValue(param.getFieldKey() + COMBO, options[0]);
            } else if (ReportParamComponentType.COMBO == param.getComponentType()) {
                IListReportParam listParam = (IListReportParam) param;
                addField(EditModelField.makeFieldDef(this, param.getFieldKey(), Object.class, paramAttribValue,
                        (FieldDependencyConfig) null, ICardinality.OPTIONAL, listParam.getPossibleValues(),
                        (IListFieldElementDescr) null, (IValueWrapperFactory) null, (SecuredObjectID) null));
                // Uses the configured default if present, otherwise the first possible value. With
                // no default, at least one possible value is needed for get(0).
                Object selection = listParam.getDefaultSelection() != null ? listParam.getDefaultSelection()
                        : listParam.getPossibleValues().get(0);
                setValue(param.getFieldKey(), selection);
            } else if (ReportParamComponentType.TIME_INT == param.getComponentType()) {
                // TIME_INT parameters are edited through a Date-typed field seeded with the
                // parameter's current value.
                addField(param.getFieldKey(), Date.class, paramAttribValue);
                setValue(param.getFieldKey(), param.getValue());
            } else {
                // The cast requires every other parameter type to be a ReportParam, which supplies
                // the field's value class.
                addField(param.getFieldKey(), ((ReportParam) param).getValueClass(), paramAttribValue);
                setValue(param.getFieldKey(), param.getValue());
            }
        }

        initializeFieldState();
    }

    public IReportParams getParams() {
        return params_;
    }

    @Override
    public Object getValue(String argFieldKey) throws EditModelException {
        Object fieldValue = super.getValue(argFieldKey);
        // A null from the base model is replaced by the mirror. For example, "dtvStartDate" can
        // then return the date taken from a relative choice.
        return (fieldValue != null) ? fieldValue : getFieldValue(argFieldKey);
    }

    public void setParams(IReportParams newValue) {
        //DO NOTHING
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) throws EditModelException {
        // Order matters: store the value, mirror it, mirror dates derived from a relative choice,
        // update the matching parameter, and only then reconcile the date parameters, which read
        // the mirror.
        super.setValue(argFieldKey, argValue);

        setFieldValue(argFieldKey, argValue);

        // Picking a relative date for "dtvStartDate_combo" copies its concrete date into the
        // mirror under "dtvStartDate". The base model field is left as it was. The absolute marker
        // is not an IDtvDate, so it copies nothing.
        if (StringUtils.equalsIgnoreCase(argFieldKey, STARTDATE + COMBO)) {
            if (argValue instanceof IDtvDate) {
                IDtvDate startDate = (IDtvDate) argValue;
                setFieldValue(STARTDATE, startDate.getDate());
            }
        } else if (StringUtils.equalsIgnoreCase(argFieldKey, DATERANGE + COMBO)) {
            if (argValue instanceof IDtvDateRange) {
                IDtvDateRange dateRange = (IDtvDateRange) argValue;
                setFieldValue(DATERANGE + START, dateRange.getStartDate());
                setFieldValue(DATERANGE + END, dateRange.getEndDate(true));
            }
        }

        // params_ is null only before the constructor assigns it. Such a call mirrors the value
        // but updates no parameter and skips the date reconciliation.
        if (params_ != null) {
            IReportParam[] reportParams = params_.getReportParams();
            for (IReportParam param : reportParams) {
                // Only the first parameter whose key matches, ignoring case, is updated. Suffixed
                // keys such as "dateRange_start" match no parameter key and reach their parameters
                // only through setDateRangeIfNeeded.
                if (StringUtils.equalsIgnoreCase(param.getFieldKey(), argFieldKey)) {
                    if (param.getComponentType() == ReportParamComponentType.DATE) {
                        // DATE parameters receive the value wrapped in an AbsoluteDtvDate. The
                        // cast requires a Date (or null) for such keys.
                        param.setValue(new AbsoluteDtvDate((Date) argValue));
                    } else {
                        param.setValue(argValue);
                    }
                    break;
                }
            }
        } else {
            return;
        }

        // Runs after every change once params_ is set, so the two date parameters are re-derived
        // each time any field is set.
        setDateRangeIfNeeded();
    }

    protected Object getFieldValue(String argFieldKey) {
        if (fieldValues_.containsKey(argFieldKey)) {
            return fieldValues_.get(argFieldKey);
        } else {
            return null;
        }
    }

    /**
     * Linear search ignoring case. Returns null when no parameter has the key, and requires
     * params_ to be non-null.
     */
    protected IReportParam getReportParameter(String argFieldKey) {
        IReportParam param = null;
        for (IReportParam tmp : params_.getReportParams()) {
            if (StringUtils.equalsIgnoreCase(tmp.getFieldKey(), argFieldKey)) {
                param = tmp;
                break;
            }
        }
        return param;
    }

    /**
     * Example: with "dateRange_combo" set to the marker and both "dateRange_start" and
     * "dateRange_end" present in the mirror, the parameter becomes an AbsoluteDtvDateRange of
     * those two dates. With a relative range chosen, the parameter takes that object directly. A
     * null choice, or a missing date under the marker, leaves the parameter unchanged.
     */
    protected void setDateRangeIfNeeded() {

        IReportParam startDateParam = getReportParameter(STARTDATE);
        IReportParam dateRangeParam = getReportParameter(DATERANGE);

        if (startDateParam != null) {
            Object startDateCombo = getFieldValue(STARTDATE + COMBO);
            // The cast requires the mirror to hold a Date, or nothing, under "dtvStartDate".
            Date startDate = (Date) getFieldValue(STARTDATE);
            if (startDateCombo == ABSOLUTE_SELECTION) {
                if (startDate != null) {
                    startDateParam.setValue(new AbsoluteDtvDate(startDate));
                }
            } else if (startDateCombo != null) {
                startDateParam.setValue(startDateCombo);
            }
        }

        if (dateRangeParam != null) {
            Object dateRangeCombo = getFieldValue(DATERANGE + COMBO);
            Date dateRangeStart = (Date) getFieldValue(DATERANGE + START);
            Date dateRangeEnd = (Date) getFieldValue(DATERANGE + END);

            if (dateRangeCombo == ABSOLUTE_SELECTION) {
                if (dateRangeStart != null && dateRangeEnd != null) {
                    dateRangeParam.setValue(
                            new AbsoluteDtvDateRange(dateRangeStart, dateRangeEnd, _transDateProvider));
                }
            } else if (dateRangeCombo != null) {
                dateRangeParam.setValue(dateRangeCombo);
            }
        }
    }

    /**
     * Overwrites any earlier entry for the key. Null is stored as a value.
     */
    protected void setFieldValue(String argFieldKey, Object argFieldValue) {
        fieldValues_.put(argFieldKey, argFieldValue);
    }
}
