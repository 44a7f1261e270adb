package dtv.pos.item;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;

public class ItemSerialNumberFormModel extends BasicEditModel {

  public static final String ITEM_SERIAL_NUMBER_FIELD = "itemSerialNumber";

  private String _itemSerialNumber;

  public ItemSerialNumberFormModel(String itemText) {
    // The title comes from a translation key, while itemText is shown as a literal, untranslated
    // description.
    super(FF.getTranslatable("_promptItemChangeSerialNumberMsgForm"), FF.getLiteral(itemText));
    addField(EditModelField.makeFieldDef(this, ITEM_SERIAL_NUMBER_FIELD, String.class, EditModelField.ATTR_EDITABLE,
        ICardinality.REQUIRED));

    initializeFieldState();
  }

  public String getItemSerialNumber() {
    return _itemSerialNumber;
  }

  public void setItemSerialNumber(String argItemSerialNumber) {
    this._itemSerialNumber = argItemSerialNumber;
  }

}
