package dtv.pos.document.bounceback.op;

import dtv.pos.common.ValueKeys;

/**
 * This operation checks the entered item ID for a coupon scan event. If none is found, then the
 * coupon may be entered by keypad.
 */
public class LookupBounceBackCouponOp extends RouteBounceBackCouponEventOp {

  /**
   * A scanned item or coupon already on scope takes precedence, so this lookup runs only when
   * neither is present.
   */
  @Override
  public boolean isOperationApplicable() {
    // Only execute this operation if none of the possible discountable
    // items are found (current coupons or current item).
    if ((getScopedValue(ValueKeys.CURRENT_ITEM) == null)
        && (getScopedValue(ValueKeys.CURRENT_COUPON) == null)) {
      return true;
    }
    return false;
  }

  @Override
  protected String getCouponIdToLookup() {
    // The keypad-entered item ID is the text the parent class translates into a coupon scan event.
    return (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
  }
}
