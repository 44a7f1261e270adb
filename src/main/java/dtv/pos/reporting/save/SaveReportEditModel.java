/*
 * Edit model behind the save-options form. It holds the report title, a required report name
 * prefilled from that title, and an optional save type chosen from every ReportSaveType instance.
 * The first instance is the default save type. The string constants name the form fields, and the
 * getters and setters hold their values. The calling operation commits the model and reads the
 * name and type through the getters.
 */
package dtv.pos.reporting.save;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.reporting.type.ReportSaveType;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;

import java.util.Arrays;
import java.util.List;

public class SaveReportEditModel extends BasicEditModel {

    private IFormattable reportTitle_;
    private String reportName_;
    private ReportSaveType saveType_;

    /**
     * The same names are used in addField and setValue, so a rename must change both.
     */
    private static final String SAVE_TYPE_FIELD = "saveType";
    private static final String REPORT_TITLE_FIELD = "reportTitle";
    private static final String REPORT_NAME_FIELD = "reportName";


    public SaveReportEditModel(IFormattable argTitle) {
        // The form heading inserts the report title into the _saveReportTitle text.
        super(FF.getTranslatable("_saveReportTitle", new IFormattable[]{argTitle}),
                FF.getTranslatable("_saveReportDescription"));
        addField(REPORT_TITLE_FIELD, IFormattable.class);
        // The name field is REQUIRED; the save type field added below is OPTIONAL.
        addField(EditModelField.makeFieldDef(this, REPORT_NAME_FIELD, String.class,
                2, (IFieldDependencyConfig) null, ICardinality.REQUIRED, (List) null, (IListFieldElementDescr) null,
                (IValueWrapperFactory) null, (ISecuredObjectID) null));
        // The suggested name is the title rendered for the VIEW output context.
        setValue(REPORT_NAME_FIELD, argTitle.toString(OutputContextType.VIEW));

        ReportSaveType[] types = ReportSaveType.getInstances();
        addField(EditModelField.makeFieldDef(this, SAVE_TYPE_FIELD, ReportSaveType.class,
                2, (IFieldDependencyConfig) null, ICardinality.OPTIONAL, Arrays.asList(types), (IListFieldElementDescr) null,
                (IValueWrapperFactory) null, (ISecuredObjectID) null));
        // types[0] needs at least one ReportSaveType instance; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        setValue(SAVE_TYPE_FIELD, types[0]);
        // Called only after every field has been added and given its default value.
        initializeFieldState();

    }

    public String getReportName() {
        return reportName_;
    }

    public IFormattable getReportTitle() {
        return reportTitle_;
    }

    public ReportSaveType getSaveType() {
        return saveType_;
    }

    public void setReportName(String argReportName) {
        reportName_ = argReportName;
    }

    public void setReportTitle(IFormattable argReportTitle) {
    }

    public void setSaveType(ReportSaveType argSaveType) {
        saveType_ = argSaveType;
    }
}
