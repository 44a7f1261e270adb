/*
 * Builds the display text once, when the value is set, and returns that cached text from toString.
 */
package dtv.pos.inventory.replenishment;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.query.results.VendorQueryResult;

/**
 * Value wrapper that displays the vendor Id and description together.
 */
public class VendorIdJoinNameValueWrapper implements IEnumValueWrapper {
    private VendorQueryResult value_ = null;
    private String toString_ = null;

    @Override
    public Object getActualValue() {
        return value_;
    }

    @Override
    public void setActualValue(Object argValue) {
        // An argument that is not a VendorQueryResult throws ClassCastException. A vendor "V7"
        // with description "Tools" shows "V7 - Tools", and with a null description just "V7".
        // Before any call, toString returns null.
        value_ = (VendorQueryResult) argValue;

        if (value_ == null) {
            toString_ = "";
        } else {
            StringBuilder sb = new StringBuilder(value_.getVendorId());

            if (value_.getDescription() != null) {
                sb.append(" - ");
                sb.append(value_.getDescription());
            }

            toString_ = sb.toString();
        }
    }

    @Override
    public String toString() {
        return toString_;
    }
}
