package dtv.hardware.custdisplay;

import dtv.i18n.IFormattable;

import java.math.BigDecimal;

/**
 * The customer display as the POS uses it.
 */
public interface IDtvCustDisplay extends IDtvCustDisplayDevice {

    /** Shows the idle (welcome) text. */
    void idleDisplay();

    /**
     * @param argSubtotal true to show the transaction subtotal, false to show line items
     */
    void subtotalMode(boolean argSubtotal);

    /** @param argText text to show */
    void displayText(IFormattable argText);

    /** Clears the display. */
    void clearDisplay();

    /** @param argChangeDue the change due to show */
    void setChangeDue(BigDecimal argChangeDue);
}
