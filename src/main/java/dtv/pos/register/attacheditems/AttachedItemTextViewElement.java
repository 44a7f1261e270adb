/*
 * Shows one attached item as a line on the customer display. The static convert builds the
 * formatted text, and each constructor hands it to the parent along with either the default icon
 * resource, an explicit image or a given resource name.
 */
package dtv.pos.register.attacheditems;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.TextViewElement;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;

import javax.swing.ImageIcon;

public class AttachedItemTextViewElement extends TextViewElement {
    
    /**
     * Starts from the attached item id and switches to the item description when the attached item
     * record is present. The chosen text becomes the only argument of the display message key.
     */
    protected static IFormattable convert(IAttachedItems argAttachedItem) {
        IFormattable item = FF.getSimpleFormattable(argAttachedItem.getAttachedItemId());

        if (argAttachedItem.getAttachedItem() != null) {
            IItem attachedItem = argAttachedItem.getAttachedItem();
            item = FF.getSimpleFormattable(attachedItem.getDescription());
        }

        return FF.getSimpleFormattable("_customerDisplay.messageView.AttachedItem", new IFormattable[]{item});
    }
    
    public AttachedItemTextViewElement(IAttachedItems argAttachedItem) {
        super(convert(argAttachedItem), "_iconCustomerMessageListViewAttachedItem");
    }

    public AttachedItemTextViewElement(IAttachedItems argAttachedItem, ImageIcon argImage) {
        super(convert(argAttachedItem), argImage);
    }

    public AttachedItemTextViewElement(IAttachedItems argAttachedItem, String argResourceName) {
        super(convert(argAttachedItem), argResourceName);
    }

}
