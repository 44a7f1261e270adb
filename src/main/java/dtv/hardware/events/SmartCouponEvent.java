package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;

/**
 * A manufacturer coupon in UPC-A form, with manufacturer, family and value codes.
 */
public class SmartCouponEvent extends CouponScanEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput a UPC-A coupon code (number system 5) */
    public SmartCouponEvent(IInput argInput) {
        super(argInput, "MANUFACTURER_COUPON");
    }

    private String digits() {
        String data = getStringData();
        // a 12 digit UPC-A: number system, 5 manufacturer, 3 family, 2 value, check digit
        return (data.length() == 11) ? data + "0" : data;
    }

    /** @return the manufacturer id (digits 2 to 6) */
    public String getManufacturerId() {
        return digits().substring(1, 6);
    }

    /** @return the family code (digits 7 to 9) */
    public String getFamilyCode() {
        return digits().substring(6, 9);
    }

    /** @return the value code (digits 10 and 11) */
    public String getValueCode() {
        return digits().substring(9, 11);
    }
}
