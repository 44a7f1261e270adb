package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.tenderauth.IAuthInfo;
import dtv.tenderauth.IAuthInputField;

/**
 * Model used for the UI to get more information from the Card Authorization provider.
 */
public class MoreAuthInfoEditModel
    extends BasicEditModel
{
  private final IAuthInfo authInfo_;

  /**
   * Constructor.
   *
   * @param argInfo the auth info required
   */
  public MoreAuthInfoEditModel(
      IAuthInfo argInfo)
  {
    super(FF.getTranslatable("_authTitle"), null);
    authInfo_ = argInfo;
    addField("message", IFormattable.class);
    addField("moreAuthInfo", IAuthInfo.class);
    // Runs only after both fields above are registered.
    initializeFieldState();
  }

  public IFormattable getMessage()
  {
    return authInfo_.getMessage();
  }

  public IAuthInfo getMoreAuthInfo()
  {
    return authInfo_;
  }

  /**
   * Overridden to leave editable only the field representing the input fields.
   *
   * @param argFieldKey the field key
   * @return true if read-only, else false
   */
  @Override
  public boolean isReadOnly(String argFieldKey)
  {
    // A key that matches an input field's key exactly (case-sensitive) is editable. Every other
    // key defers to the base rules. argFieldKey must not be null.
    for (IAuthInputField input : authInfo_.getInputFields())
    {
      if (argFieldKey.equals(input.getFieldKey()))
      {
        return false;
      }
    }
    return super.isReadOnly(argFieldKey);
  }

  /**
   * Ignored on purpose. The model's value is the IAuthInfo itself, and edits reach its input
   * fields through MoreAuthInfoFieldHandler.setFieldValue.
   */
  public void setMessage(IFormattable newValue)
  {
    // not supported
  }

  public void setMoreAuthInfo(IAuthInfo newValue)
  {
    // not supported
  }

}
