/*
 * Builds form rows for a tender-authorization value found in the edit model: one full-width
 * read-only row per info field, then one narrower input row per input field, in that order. Each
 * field it creates goes into the caller's field map under its id, and the cell refers to it by
 * that id rather than holding the text itself. The field definition is resolved from the column's
 * field reference, using the model's country when the model carries one. Any other value type
 * causes a runtime exception.
 */
package dtv.pos.tender;

import com.github.dozermapper.core.Mapper;
import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.Color;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.TextField;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.cheetah.operations.req.AbstractConfigurableFormBuilder;
import dtv.cheetah.operations.req.IDynamicFieldBuilder;
import dtv.i18n.OutputContextType;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInfoField;
import dtv.tenderauth.IAuthInputField;
import dtv.ui.UIResourceManager;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AuthInfoFieldBuilder implements IDynamicFieldBuilder {
    @Inject
    private FormAssembler _formAssembler;
    @Inject
    private CheetahFieldDataBuilder _cheetahFieldDataBuilder;
    @Inject
    private DozerFactoryWrapperBean _dozerFactory;
    @Inject
    private IPromptFactory _promptFactory;

    @Override
    public List<Row> createDynamicFormFields(IEditModel argEditModel, ColumnType argColumnConf, Font argResolvedFont, Map<String, Field> argFieldMap) {
        String fieldTypeString = argColumnConf.getFieldRef();
        String countryId = null;
        // Models that are not country-aware pass a null country to the field-definition lookup.
        if (argEditModel instanceof ICountryEditModel) {
            countryId = ((ICountryEditModel)argEditModel).getCountry();
        }

        FieldType fieldType = _formAssembler.getFieldDefinitionConfiguration(fieldTypeString, countryId);
        Mapper dozer = _dozerFactory.getMapper();
        // The black label colour is mapped once into the Cheetah colour type and reused as the
        // foreground of every info cell; input cells are not given it.
        Color darkerCheetahColor = dozer.map(UIResourceManager.getInstance().getRGBColor("_labelFontColorBlack"), Color.class);
        DataFieldProperties dataFieldProperties = null;
        // Data-field properties are optional; when the field type names none, input fields are
        // created with null properties, and when present the same properties apply to every input
        // field.
        if (fieldType.getDataFieldRef() != null) {
            dataFieldProperties = _promptFactory.getDataFieldProperties(fieldType.getDataFieldRef());
        }

        List<Row> rows = new ArrayList<>();
        // The value is read by the field type's resource name, so the column's field reference
        // must resolve to a resource holding an auth-info object.
        Object value = argEditModel.getValue(fieldType.getResource());
        if (value instanceof IAuthInfo) {
            IAuthInfo authInfo = (IAuthInfo)value;
            IAuthInfoField[] infoFields = authInfo.getInfoFields();
            IAuthInputField[] inputFields = authInfo.getInputFields();

            for(IAuthInfoField infoField : infoFields) {
                Row row = new Row();
                List<Cell> cells = new ArrayList<>();
                Cell valueCell = new Cell();
                valueCell.setValueType(Cell.CellValueType.FieldID);
                valueCell.setHorizontalAlignment(Cell.CellHorizontalAlignment.Left);
                valueCell.setVerticalAlignment(Cell.CellVerticalAlignment.Center);
                // Info cells start at 0 and span the whole width of 100.
                valueCell.setStart(0);
                valueCell.setWidth(100);
                // Font size and style are copied only when a resolved font is given; otherwise the
                // cell keeps its defaults.
                if (argResolvedFont != null) {
                    valueCell.setFontSize(argResolvedFont.getSize());
                    valueCell.setFontStyle(AbstractConfigurableFormBuilder.determineFontStyle(argResolvedFont));
                }

                valueCell.setForeground(darkerCheetahColor);
                // An info field with a null value still gets a row, but its cell has no text and
                // nothing is added to the field map.
                if (infoField.getValue() != null) {
                    // The value's unformatted data becomes the label text, and the info field's
                    // label, when present, becomes the embedded label.
                    Field field = this._cheetahFieldDataBuilder.createLabelField(argEditModel, infoField.getFieldKey(), infoField.getValue().getUnformattedData().toString(), null, null, null, false);
                    if (infoField.getLabel() != null) {
                        field.setEmbeddedLabel(infoField.getLabel().toString(OutputContextType.VIEW));
                    }

                    // Registering under the id lets the cell's FieldID text resolve to this field;
                    // a repeated id replaces the earlier map entry.
                    argFieldMap.put(field.getId(), field);
                    valueCell.setText(field.getId());
                }

                cells.add(valueCell);
                row.setCells(cells);
                rows.add(row);
            }

            for(IAuthInputField inputField : inputFields) {
                Row row = new Row();
                List<Cell> cells = new ArrayList<>();
                Cell inputCell = new Cell();
                inputCell.setValueType(Cell.CellValueType.FieldID);
                inputCell.setHorizontalAlignment(Cell.CellHorizontalAlignment.Left);
                inputCell.setVerticalAlignment(Cell.CellVerticalAlignment.Center);
                // Input cells start at 45 and span 55, so they end at the same right edge of 100
                // as info cells.
                inputCell.setStart(45);
                inputCell.setWidth(55);
                if (argResolvedFont != null) {
                    inputCell.setFontSize(argResolvedFont.getSize());
                    inputCell.setFontStyle(AbstractConfigurableFormBuilder.determineFontStyle(argResolvedFont));
                }

                // The input field's current value, if any, becomes the initial text; otherwise the
                // text field starts empty with null.
                TextField field = this._cheetahFieldDataBuilder.createTextField(true, false, false, inputField.getFieldKey(), null, inputField.getValue() != null ? inputField.getValue().toString() : null, dataFieldProperties);
                if (inputField.getLabel() != null) {
                    // The same label text serves as both the embedded label and the accessibility
                    // text.
                    field.setEmbeddedLabel(inputField.getLabel().toString(OutputContextType.VIEW));
                    field.setAccessibilityText(inputField.getLabel().toString(OutputContextType.VIEW));
                }

                argFieldMap.put(field.getId(), field);
                inputCell.setText(field.getId());
                cells.add(inputCell);
                row.setCells(cells);
                rows.add(row);
            }

            // Info rows always come before input rows in the returned list.
            return rows;
        } else {
            throw new RuntimeException("Invalid edit model. AuthMoreInfoLayout can only work with objects of type " + IAuthInfo.class);
        }
    }
}
