package dtv.pos.tender;

import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.IDtvTextFormatter;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInputField;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFormattedTextField;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles the map of IAuthInputFields auth data from the model and
 * passing to and from those corresponding fields.
 */
public class MoreAuthInfoFieldHandler
    implements IFormFieldHandler
{

  public Object determineStringableObjectFromEditModel(
      IEditModel argIEditModel,
      String argResourceKey)
  {
    throw new UnsupportedOperationException("This method is not implemented!");
  }

  public String getFieldValue(IEditModel argEditModel, String argFieldKey)
  {
    throw new UnsupportedOperationException("This method is not implemented!");
  }

  public Map<String, String> getFieldValues(IEditModel argEditModel)
      throws Exception
  {
    // Any other edit model type throws ClassCastException here.
    MoreAuthInfoEditModel model = (MoreAuthInfoEditModel) argEditModel;
    IAuthInfo info = model.getMoreAuthInfo();

    Map<String, String> values = new HashMap<String, String>();
    if (info != null)
    {
      // fetch the input fields' values -- the other information is not
      // applicable here
      for (IAuthInputField field : info.getInputFields())
      {
        // An unset field maps to the four-character text "null", not to a null entry. A repeated
        // key keeps the last field's value.
        values.put(field.getFieldKey(), String.valueOf(field.getValue()));
      }
    }
    return values;
  }

  public void setFieldValue(
      IEditModel argEditModel,
      String argFieldKey,
      Object argFieldValue)
      throws Exception
  {
    MoreAuthInfoEditModel model = (MoreAuthInfoEditModel) argEditModel;
    IAuthInfo info = model.getMoreAuthInfo();
    if (info != null)
    {
      for (IAuthInputField field : info.getInputFields())
      {
        // Key match ignores case. Only the first matching field is updated, and a key with no
        // match is silently ignored.
        if (StringUtils.equalsIgnoreCase(field.getFieldKey(), argFieldKey))
        {
          // attempt to obtain the value using the field formatter
          Object value = null;
          try
          {
            // Any parse failure falls back to the raw value. A null argFieldValue throws here and
            // ends up stored as null.
            value = getFormatter(field).stringToValue(argFieldValue.toString());
          }
          catch (Exception ex)
          {
            // on failure, fall back to the original value
            value = argFieldValue;
          }
          field.setValue(value);
          // we found our field, no reason to continue the loop
          return;
        }
      }
    }
  }

  /**
   * Obtain the formatter defined for an IAuthInputField type.
   *
   * @param argField the IAuthInputField
   *
   * @return a formatter
   */
  protected JFormattedTextField.AbstractFormatter getFormatter(
      IAuthInputField argField)
  {
    JFormattedTextField.AbstractFormatter formatter =
      TextFieldFormatterFactory.getInstance().getFormatter(
          TextFieldInputType.forName(argField.getFormatterType()));
    Properties fMods = argField.getFormatModifiers();
    // Modifiers are applied only to IDtvTextFormatter instances. Other formatters are used
    // unchanged.
    if (formatter instanceof IDtvTextFormatter && fMods != null)
    {
      IDtvTextFormatter dtvFormatter = (IDtvTextFormatter) formatter;
      dtvFormatter.setParameters(fMods);
    }
    return formatter;
  }

}
