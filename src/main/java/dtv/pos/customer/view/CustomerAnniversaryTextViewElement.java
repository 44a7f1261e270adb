/*
 * Builds a message-view text line for a customer's anniversary. The convert method formats the
 * party's first name and anniversary date into a localized message under the Anniversary key. Each
 * constructor that takes a party passes that text on with an icon: either the default anniversary
 * resource or one given by the caller.
 */
package dtv.pos.customer.view;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.TextViewElement;
import dtv.xst.dao.crm.IParty;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * TextViewElement for the customer message-view panel showing the customer's anniversary.
 */
public class CustomerAnniversaryTextViewElement extends TextViewElement {

    protected static IFormattable convert(IParty argParty) {
        IFormattable[] params = new IFormattable[2];

        // Without an anniversary date, both parameters stay null, but the message key is still
        // formatted.
        if (argParty.getAnniversaryDate() != null) {
            Date anniversaryDate = argParty.getAnniversaryDate();

            params[0] = FF.getSimpleFormattable(argParty.getFirstName());
            params[1] = FF.getSimpleFormattable(anniversaryDate,FormatterType.DATE_MONTH_NAME_DAY);
        }
        return FF.getSimpleFormattable("_customerDisplay.messageView.Anniversary", params);
    }

    public CustomerAnniversaryTextViewElement() {
        super();
    }

    public CustomerAnniversaryTextViewElement(IParty argParty) {
        super(convert(argParty),"_imageIconAnniversary");
    }

    public CustomerAnniversaryTextViewElement(IParty argParty, ImageIcon argImage) {
        super(convert(argParty),argImage);
    }

    public CustomerAnniversaryTextViewElement(IParty argParty, String argResourceName) {
        super(convert(argParty),argResourceName);
    }


}
