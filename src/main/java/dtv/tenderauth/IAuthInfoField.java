package dtv.tenderauth;

import dtv.i18n.IFormattable;

/**
 * A piece of information the authorization host sends back to show the cashier.
 */
public interface IAuthInfoField {
    /** @return the field key */
    String getFieldKey();

    /** @return the label */
    IFormattable getLabel();

    /** @return the value */
    IFormattable getValue();
}
