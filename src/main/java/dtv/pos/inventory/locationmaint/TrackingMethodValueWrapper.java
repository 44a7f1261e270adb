/*
 * Wraps a StockLedgerTrackingMethod for enum form fields and shows it as translated text. The
 * translation key follows the same pattern as the tracking method cell handler.
 */
package dtv.pos.inventory.locationmaint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class TrackingMethodValueWrapper implements IEnumValueWrapper {

    private InventoryConstants.StockLedgerTrackingMethod value_ = null;
    
    /**
     * Compares a tracking method with this wrapper's underlying tracking method; any other object is
     * compared using the default implementation.
     * @param argObj
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object argObj) {
        // A bare constant equals this wrapper when it is the same constant, so a wrapper holding
        // ALL equals ALL. Any other object, including another wrapper, gets Object's identity
        // check.
        if (argObj instanceof InventoryConstants.StockLedgerTrackingMethod) {
            return value_ == argObj;
        } else {
            return super.equals(argObj);
        }
    }

    /** @{inheritDoc}. */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /** @{inheritDoc}. */
    @Override
    public int hashCode() {
        // Uses the constant's own hash code, or 0 when the wrapper is empty.
        return value_ == null ? 0 : value_.hashCode();
    }

    /** @{inheritDoc}. */
    @Override
    public void setActualValue(Object argNewValue) {
        // Any value that is neither null nor a tracking method fails this cast.
        value_ = (InventoryConstants.StockLedgerTrackingMethod) argNewValue;
    }
    
    /** @{inheritDoc}. */
    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }
    
    /** @{inheritDoc}. */
    public String toString(OutputContextType argOutputContextType) {
        if (value_ == null) {
            return "";
        }
        
        // For example, ALL gives the key StockLedgerTrackingMethod.ALL, translated for the given
        // output context.
        String key = value_.getClass().getSimpleName() + "." + value_.name();
        String text = FormattableFactory.getInstance().getTranslatable(key).toString(argOutputContextType);

        return text;
    }

}
