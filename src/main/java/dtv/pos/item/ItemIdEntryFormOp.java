/*
 * Shows a form for keying an item ID and, when the form responds, stores the typed ID in the
 * scoped value ENTERED_ITEM_ID before the base form handling continues. The form's title and
 * description come from translation keys that configuration parameters can override.
 */
package dtv.pos.item;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * The ItemIdEntryFormOp is used to manually enter an item ID.
 */
public class ItemIdEntryFormOp extends AbstractFormOp<ItemIdEditModel> {

  private String _titleKey = "_manualEntry";
  private String _descriptionKey = "_manualEntryItemIdMessage";

  @Override
  public void setParameter(String argName, String argValue) {
    // Parameter names match regardless of case, and any other name is passed on to the base class.
    if ("TitleKey".equalsIgnoreCase(argName)) {
      _titleKey = argValue;
    } else if ("DescriptionKey".equalsIgnoreCase(argName)) {
      _descriptionKey = argValue;
    } else {
      super.setParameter(argName, argValue);
    }
  }

  @Override
  protected ItemIdEditModel createModel() {
    IFormattable title = _formattables.getSimpleFormattable(_titleKey);
    IFormattable desc = _formattables.getSimpleFormattable(_descriptionKey);
    return new ItemIdEditModel(title, desc);
  }

  protected String getFormKey() {
    return "ITEM_ID_ENTRY";
  }

  @Override
  protected IOpResponse handleFormResponse(IXstEvent argEvent) {
    // The model is the one built by createModel, so the cast holds; whatever ID it holds,
    // including null if none was set, is stored.
    String itemId = ((ItemIdEditModel) getModel()).getItemId();
    setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
    return super.handleFormResponse(argEvent);
  }

}
