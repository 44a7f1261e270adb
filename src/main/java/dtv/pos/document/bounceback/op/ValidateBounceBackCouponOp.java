package dtv.pos.document.bounceback.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.util.crypto.EncString;

/**
 * This op will validate that the bounce back coupon is redeemable. It applies only when a serial
 * number has been entered and a discount is set.
 */
public class ValidateBounceBackCouponOp extends ValidationWithoutPromptOp {

  @Override
  public boolean isOperationApplicable() {
    // Both values are set by RouteBounceBackCouponEventOp, so validation runs only after a
    // discount was resolved for the entered serial number.
    return (!EncString.isEmpty(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER)) &&
        getScopedValue(ValueKeys.CURRENT_DISCOUNT) != null);
  }
}
