/*
 * Backs a form that prompts for an item's serial number, with a fixed translated title and the
 * given item text shown literally as its description; the entered value lives in one string field.
 */
package dtv.pos.item;

import dtv.pos.framework.form.BasicEditModel;

public class ItemSerialNumberFormModel extends BasicEditModel {

  public static final String ITEM_SERIAL_NUMBER_FIELD = "itemSerialNumber";

  private String _itemSerialNumber;

  public ItemSerialNumberFormModel(String itemText) {
    super(FF.getTranslatable("_promptItemChangeSerialNumberMsgForm"), FF.getLiteral(itemText));
    addField(ITEM_SERIAL_NUMBER_FIELD, String.class);

    initializeFieldState();
  }

  public String getItemSerialNumber() {
    return _itemSerialNumber;
  }

  public void setItemSerialNumber(String argItemSerialNumber) {
    this._itemSerialNumber = argItemSerialNumber;
  }

}
