package dtv.cheetah.operations.req;

import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.field.Field;
import dtv.pos.iframework.form.IEditModel;

import java.awt.Font;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of a form part whose fields depend on the data (a configured column of type dynamic).
 */
public interface IDynamicFieldBuilder {
    /**
     * Builds the rows.
     * @param argEditModel the model of the form
     * @param argColumnConf the configured column
     * @param argResolvedFont the font of the column, or null
     * @param argFieldMap the fields of the form by id; the new fields are added
     * @return the rows
     */
    List<Row> createDynamicFormFields(IEditModel argEditModel, ColumnType argColumnConf, Font argResolvedFont,
            Map<String, Field> argFieldMap);
}
