/*
 * Shows the text of a customer note as a message-view text element, either on its own, with a
 * given image, or with an icon named by a resource.
 */
package dtv.pos.customer.view;

import dtv.pos.framework.ui.TextViewElement;
import dtv.xst.dao.crm.ICustomerNote;

import javax.swing.ImageIcon;

public class CustomerNoteTextViewElement extends TextViewElement {

    public CustomerNoteTextViewElement(ICustomerNote argNote) {
        super(FF.getSimpleFormattable(argNote.getNote()));
    }

    public CustomerNoteTextViewElement(ICustomerNote argNote, ImageIcon argImage) {
        super(FF.getSimpleFormattable(argNote.getNote()),argImage);
    }

    public CustomerNoteTextViewElement(ICustomerNote argNote, String argResourceName) {
        super(FF.getSimpleFormattable(argNote.getNote()),argResourceName);
    }

}
