/*
 * Builds the form rows for a dynamic field layout that prompts for report parameters. The edit
 * model value for the configured field must be an IReportParams; each parameter it holds becomes
 * one or more rows of input cells. The rows are returned to the caller, and every field created is
 * registered in the caller's field map under its id, which each cell holds as its text. Date and
 * date-range parameters get free-text date fields plus a "_combo" selector, combo parameters get a
 * single combo box, and everything else gets a text field shaped by the parameter's input type and
 * modifiers.
 */
package dtv.pos.reporting;

import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.common.EditFormatType;
import com.micros.xstore.config.common.ObjectFactory;
import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.InputField;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.operations.req.AbstractConfigurableFormBuilder;
import dtv.cheetah.operations.req.IDynamicFieldBuilder;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.iframework.reporting.ITextReportParam;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ReportParameterFieldBuilder implements IDynamicFieldBuilder {
    /**
     * Injected collaborators: the form assembler resolves field definitions, the Cheetah builder
     * creates the field objects, the prompt factory supplies date properties and the formattable
     * factory resolves start/end label text.
     */
    @Inject private FormAssembler _formAssembler;
    @Inject private CheetahFieldDataBuilder _cheetahFieldDataBuilder;
    @Inject private IPromptFactory _promptFactory;
    @Inject private FormattableFactory _formattables;

    @Override
    public List<Row> createDynamicFormFields(IEditModel argEditModel, ColumnType argColumnConf,
            Font argResolvedFont, Map<String, Field> argFieldMap) {
        String fieldTypeString = argColumnConf.getFieldRef();
        String countryId = null;
        // Only country-aware edit models supply a country; otherwise the field definition is
        // looked up with a null country.
        if (argEditModel instanceof ICountryEditModel)
        {
            countryId = ((ICountryEditModel) argEditModel).getCountry();
        }

        FieldType fieldType = _formAssembler.getFieldDefinitionConfiguration(fieldTypeString, countryId);
        // One set of "Date" data-field properties is shared by every date text field built below.
        DataFieldProperties dataFieldDateProps = _promptFactory.getDataFieldProperties("Date");
        List<Row> rows = new ArrayList<>();
        // The value is read from the edit model under the resource key of the resolved field
        // definition, not under the field ref itself.
        Object value = argEditModel.getValue(fieldType.getResource());

        // Check model of value from edit model
        if (value instanceof IReportParams) {
            IReportParams reportParams = ((IReportParams) value);

            // Registers a "blank_lbl" label field in the field map and points a right-aligned
            // label cell at its id.
            Cell blankCell = getLabelCell(argResolvedFont);
            Field blankField = _cheetahFieldDataBuilder.createLabelField(argEditModel, "blank_lbl", null, null, null, null, false);
            argFieldMap.put(blankField.getId(), blankField);
            blankCell.setText(blankField.getId());

            // Rows per parameter depend on its component type: a DATE with key "d" yields two rows
            // ("d", "d_combo"), a DATE_RANGE yields three ("d_start", "d_end", "d_combo"), and any
            // other type yields one.
            for (IReportParam reportParam : reportParams.getReportParams()) {
                Row row = new Row();
                List<Cell> cells = new ArrayList<>();
                Cell inputCell = getInputCell(argResolvedFont);
                Field field = null;

                if (ReportParamComponentType.DATE == reportParam.getComponentType()) {
                    // The date text field is editable only while the companion combo does not
                    // already hold a concrete IDtvDate.
                    boolean enabled =
                            !(argEditModel.getValue(reportParam.getFieldKey() + "_combo") instanceof IDtvDate);
                    field = _cheetahFieldDataBuilder.createTextField(enabled, false, false, reportParam.getFieldKey(), null, dataFieldDateProps, argEditModel);
                    addField(argFieldMap, field, inputCell, cells, row, rows);

                    // addField has already appended the previous row, so a fresh row, cell list
                    // and input cell are needed before building the next field.
                    row = new Row();
                    cells = new ArrayList<>();
                    inputCell = getInputCell(argResolvedFont);
                    field = _cheetahFieldDataBuilder.createComboBoxField(argEditModel, reportParam.getFieldKey() + "_combo", null, false, true, false);
                } else if (ReportParamComponentType.DATE_RANGE == reportParam.getComponentType()) {

                    // The start and end fields are disabled together whenever the combo value is
                    // already an IDtvDateRange.
                    boolean enabled =
                        !(argEditModel.getValue(reportParam.getFieldKey() + "_combo") instanceof IDtvDateRange);
                    field = _cheetahFieldDataBuilder.createTextField(enabled, false, false, reportParam.getFieldKey() + "_start", null, dataFieldDateProps, argEditModel);
                    if (reportParam.getLabel() != null) {
                        // The start field's label text is looked up under the parameter label's
                        // unformatted data plus "_start", for example "range_lbl" becomes
                        // "range_lbl_start".
                        String textKey = reportParam.getLabel().getUnformattedData().toString() + "_start";
                        IFormattable startLabel = _formattables.getSimpleFormattable(textKey);
                        ((Field)field).setEmbeddedLabel(startLabel.toString(OutputContextType.VIEW));
                    }
                    addField(argFieldMap, field, inputCell, cells, row, rows);

                    row = new Row();
                    cells = new ArrayList<>();
                    inputCell = getInputCell(argResolvedFont);
                    field = _cheetahFieldDataBuilder.createTextField(enabled, false, false, reportParam.getFieldKey() + "_end", null, dataFieldDateProps, argEditModel);
                    if (reportParam.getLabel() != null) {
                        // Same lookup as the start field, with the "_end" suffix.
                        String textKey = reportParam.getLabel().getUnformattedData().toString() + "_end";
                        IFormattable endLabel = _formattables.getSimpleFormattable(textKey);
                        ((Field)field).setEmbeddedLabel(endLabel.toString(OutputContextType.VIEW));
                    }
                    addField(argFieldMap, field, inputCell, cells, row, rows);

                    row = new Row();
                    cells = new ArrayList<>();
                    inputCell = getInputCell(argResolvedFont);
                    field = _cheetahFieldDataBuilder.createComboBoxField(argEditModel, reportParam.getFieldKey() + "_combo", null, false, true, false);
                } else if (ReportParamComponentType.COMBO == reportParam.getComponentType()) {
                   // Unlike the date combos, this combo uses the bare field key, so its value sits
                   // directly under the parameter's key.
                   field = _cheetahFieldDataBuilder.createComboBoxField(argEditModel, reportParam.getFieldKey(), null, false, false, false);
                } else {
                    // Returns null for parameters that are not ITextReportParam, so those text
                    // fields are built without data-field properties.
                    DataFieldProperties textFieldProps = createDataFieldProperties(reportParam);
                    field = _cheetahFieldDataBuilder.createTextField(true, false, false, reportParam.getFieldKey(), null,
                            reportParam.getValue() != null ? reportParam.getValue().toString() : null, textFieldProps);
                }

                // Only input fields receive the label as accessibility text; the embedded label
                // below is applied to any field type.
                if(field instanceof InputField && reportParam.getLabel() != null) {
                    ((InputField)field).setAccessibilityText(reportParam.getLabel().toString(OutputContextType.VIEW));
                }
                // For date and date-range parameters this label lands on the trailing combo, since
                // that is the field still held in "field" at this point.
                if (reportParam.getLabel() != null) {
                    ((Field)field).setEmbeddedLabel(reportParam.getLabel().toString(OutputContextType.VIEW));
                }
                
                // Adds the last field built in the branch above, which for date types is the combo
                // row.
                addField(argFieldMap, field, inputCell, cells, row, rows);
            }
        } else {
            // Any other value, including null, makes this layout unusable, so building stops with
            // an exception.
            throw new RuntimeException("Invalid edit model. reportParameterFieldLayout can only work with objects of type "
                    + IReportParams.class);
        }
        return rows;
    }

    /**
     * Each call registers the field, points the cell at its id, and appends exactly one row to the
     * result list; callers must start a new row and cell list before the next call.
     */
    private void addField(Map<String, Field> argFieldMap, Field argField, Cell argCell, List<Cell> argCells, Row argRow, List<Row> argRows) {
        argFieldMap.put(argField.getId(), argField);
        argCell.setText(argField.getId());
        argCells.add(argCell);
        argRow.setCells(argCells);
        argRows.add(argRow);
    }

    /**
     * Turns a text parameter's input type and field modifiers into DataFieldProperties; any other
     * parameter type yields null.
     */
    private DataFieldProperties createDataFieldProperties(IReportParam argParam) {
        DataFieldProperties fieldProps = null;
        if (argParam instanceof ITextReportParam) {

            ITextReportParam textParam = (ITextReportParam) argParam;
            List<Parameter> parameters = null;

            ObjectFactory objFac = new ObjectFactory();
            // Parameters stay null when there are no modifiers, so the data field keeps its
            // default parameter list.
            if (textParam.getFieldModifiers() != null && !textParam.getFieldModifiers().isEmpty()) {
                parameters = new ArrayList<>();
                // Each modifier entry becomes one Parameter whose name and param name are both the
                // key's string form and whose value is the entry value's string form.
                for (Object key : textParam.getFieldModifiers().keySet()) {
                    Object value = textParam.getFieldModifiers().get(key);
                    Parameter param = objFac.createParameter();
                    param.setName(String.valueOf(key));
                    param.setParamName(String.valueOf(key));
                    param.setValue(String.valueOf(value));
                    parameters.add(param);
                }
            }
            DataField dataField = objFac.createDataField();
            // The edit format is chosen by matching the input type's string form against the
            // EditFormatType values.
            dataField.setEditFormat(EditFormatType.fromValue(textParam.getInputType().toString()));
            if (parameters != null) {
                dataField.setParameters(parameters);
            }
            
            fieldProps = new DataFieldProperties(dataField);

        }

        return fieldProps;
    }

    /**
     * Creates and returns a form layout Cell for use as an input field.
     * @param argResolvedFont (optional), the font type to use for the cell content
     * @return Cell
     */
    private Cell getInputCell(Font argResolvedFont) {
        // Input cells are left-aligned and hold a field id; font size and style are copied only
        // when a resolved font is given.
        Cell inputCell = new Cell();
        inputCell.setValueType(Cell.CellValueType.FieldID);
        inputCell.setHorizontalAlignment(Cell.CellHorizontalAlignment.Left);
        inputCell.setVerticalAlignment(Cell.CellVerticalAlignment.Center);

        if (argResolvedFont != null) {
            inputCell.setFontSize(argResolvedFont.getSize());
            inputCell.setFontStyle(AbstractConfigurableFormBuilder.determineFontStyle(argResolvedFont));
        }

        return inputCell;
    }

    /**
     * Matches getInputCell except for right alignment, so labels sit flush against their inputs.
     */
    private Cell getLabelCell(Font argResolvedFont) {
        Cell labelCell = new Cell();
        labelCell.setValueType(Cell.CellValueType.FieldID);
        labelCell.setHorizontalAlignment(Cell.CellHorizontalAlignment.Right);
        labelCell.setVerticalAlignment(Cell.CellVerticalAlignment.Center);

        if (argResolvedFont != null) {
            labelCell.setFontSize(argResolvedFont.getSize());
            labelCell.setFontStyle(AbstractConfigurableFormBuilder.determineFontStyle(argResolvedFont));
        }

        return labelCell;
    }
}
