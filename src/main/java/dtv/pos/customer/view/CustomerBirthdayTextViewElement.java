/*
 * Builds a message-view text line for a customer's birthday. The convert method formats the
 * party's first name and birth date, shown as month name and day, into a localized message under
 * the Birthday key. The constructors pair that text with the default birthday icon, a given image
 * or a named resource.
 */
package dtv.pos.customer.view;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.TextViewElement;
import dtv.xst.dao.crm.IParty;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * TextViewElement for the customer message-view panel showing the customer's birthday.
 */
public class CustomerBirthdayTextViewElement extends TextViewElement {

    protected static IFormattable convert(IParty argParty) {
        IFormattable[] params = new IFormattable[2];

        // A party with no birth date produces the message with both parameters left null.
        if (argParty.getBirthDate() != null) {
            Date birthDate = argParty.getBirthDate();

            params[0] = FF.getSimpleFormattable(argParty.getFirstName());
            params[1] = FF.getSimpleFormattable(birthDate,FormatterType.DATE_MONTH_NAME_DAY);
        }
        return FF.getSimpleFormattable("_customerDisplay.messageView.Birthday", params);
    }

    public CustomerBirthdayTextViewElement() {
        super();
    }

    public CustomerBirthdayTextViewElement(IParty argParty) {
        super(convert(argParty),"_imageIconHappyBirthday");
    }

    public CustomerBirthdayTextViewElement(IParty argParty, ImageIcon argImage) {
        super(convert(argParty),argImage);
    }

    public CustomerBirthdayTextViewElement(IParty argParty, String argResourceName) {
        super(convert(argParty),argResourceName);
    }
}
