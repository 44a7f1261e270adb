package dtv.pos.item;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;

/**
 * The EditModel for entering an item ID.
 */
public class ItemIdEditModel
    extends BasicEditModel {

  private static final String ITEM_ID_FIELD = "itemId";
  private static final String ITEM_ID_ENTRY_INSTRUCTION = "itemIdEntryInstruction";

  private String _itemId;
  private IFormattable _instruction;

  /**
   * Constructs an ItemIdEditModel with the provided title and entry instruction.
   *
   * @param argTitle the title of the box
   * @param argInstruction the instruction shown for the item ID entry
   */
  public ItemIdEditModel(IFormattable argTitle, IFormattable argInstruction) {
    // No description is passed to the base model; the instruction is kept separately and exposed
    // through its own form field.
    super(argTitle, null);
    addField(ITEM_ID_FIELD, String.class);
    addField(ITEM_ID_ENTRY_INSTRUCTION, String.class, 10);

    _instruction = argInstruction;

    // Called last, once every field has been registered and the instruction stored.
    initializeFieldState();
  }

  public String getItemId() {
    return _itemId;
  }

  public String getItemIdEntryInstruction() {
    // Rendered for the view context on every call, so argInstruction must be non-null.
    return _instruction.toString(OutputContextType.VIEW);
  }

  public void setItemId(String argItemId) {
    this._itemId = argItemId;
  }

}
