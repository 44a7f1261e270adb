package dtv.pos.item;

import dtv.data2.access.DaoUtils;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.itm.IItem;

/**
 * Provides an IEnumValueWrapper for capturing data from an IItem
 * Displays in ListModels and ComboBoxes
 */
public class ItemValueWrapper
    implements IEnumValueWrapper {

  private static final FormattableFactory FF = FormattableFactory.getInstance();
  private String toString_ = null;
  private IItem  value_    = null;

  /**
   * New up an ItemValueWrapper
   */
  public ItemValueWrapper() {
  }

  /**
   * @see java.lang.Object#equals(Object)
   */
  @Override
  public boolean equals(Object argOther) {
    // A null argument equals a wrapper holding no item. A bare IItem is compared directly with the
    // wrapped item, and another wrapper is compared by its wrapped item.
    if (argOther == this) {
      return true;
    }
    if (argOther == null) {
      return value_ == null;
    }
    if (argOther instanceof IItem) {
      IItem other = (IItem)argOther;
      return DaoUtils.equivalent(other, value_);
    }
    if (!(argOther instanceof ItemValueWrapper)) {
      return false;
    }
    ItemValueWrapper other = (ItemValueWrapper)argOther;
    return DaoUtils.equivalent(other.value_, value_);
  }

  /**
   * @see dtv.pos.iframework.form.IEnumValueWrapper#getActualValue()
   */
  public Object getActualValue() {
    return value_;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // An empty wrapper hashes to 0; otherwise the wrapped item's object ID is hashed.
    if (value_ == null) {
      return 0;
    } else {
      return value_.getObjectId().hashCode();
    }
  }

  /**
   * @see dtv.pos.iframework.form.IEnumValueWrapper#setActualValue(Object)
   */
  public void setActualValue(Object newValue) {
    // A non-null value that is not an IItem throws ClassCastException.
    value_ = (IItem)newValue;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return toString(OutputContextType.VIEW);
  }

  /**
   * Returns the item's description, or its ID when it has no description, for the given output
   * context.
   */
  public String toString(OutputContextType argOutputContextType) {
    // An empty wrapper renders as an empty string. Each call recomputes the text and stores it in
    // toString_.
    if (value_ == null) {
      toString_ = "";
    } else {
      StringBuffer sb = new StringBuffer();
      // The description is used whenever it is non-null, even if empty; the item ID is used only
      // when it is null.
      if (value_.getDescription() != null) {
        sb.append(FF.getSimpleFormattable(value_.getDescription()).toString(argOutputContextType));
      } else {
        sb.append(value_.getItemId());
      }
      toString_ = sb.toString();
    }
    return toString_;
  }


}
