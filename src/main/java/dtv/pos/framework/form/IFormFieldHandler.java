package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

import java.util.Map;

/**
 * Reads and writes a form field of an edit model whose value is not a plain property (a selection
 * of several elements, for instance).
 */
public interface IFormFieldHandler {

    /**
     * @param argEditModel the edit model
     * @param argResourceKey the field key
     * @return the object whose text is shown for the field
     */
    Object determineStringableObjectFromEditModel(IEditModel argEditModel, String argResourceKey);

    /**
     * @param argEditModel the edit model
     * @param argFieldKey the field key
     * @return the text of the field
     */
    String getFieldValue(IEditModel argEditModel, String argFieldKey);

    /**
     * @param argEditModel the edit model
     * @return the texts of the field by key
     * @throws Exception when the values cannot be read
     */
    Map<String, String> getFieldValues(IEditModel argEditModel) throws Exception;

    /**
     * @param argEditModel the edit model
     * @param argFieldKey the field key
     * @param argFieldValue the value
     * @throws Exception when the value cannot be set
     */
    void setFieldValue(IEditModel argEditModel, String argFieldKey, Object argFieldValue) throws Exception;
}
