/*
 * Prompts for a coupon serial number, typed or from a coupon scan event, and stores it in scope as
 * both the entered coupon id and the entered item id. Once the base prompt completes, it looks up
 * the coupon by that id. If none exists and AcceptMissingCoupon is set, it stores the id as the
 * entered serial number and hands off to the chain named by MissingCouponChainKey, ADD_DISCOUNT by
 * default. In every other case it returns the base prompt's response unchanged.
 */
package dtv.pos.coupon;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Coupon;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts the user for a coupon serial number. A scanned coupon
 * input event is used directly as the entered serial number
 * (might be valid or invalid).
 */
public class PromptCouponOp extends AbstractPromptOp implements
    IXstEventObserver {

  private static final Logger _logger =
      LogManager.getLogger(PromptCouponOp.class);
  /**
   * Only coupon input events from hardware are observed, so a scan is taken as the prompt entry.
   */
  private static final IXstEventType[] EVENTS = new IXstEventType[] {
      InputType.INPUT_COUPON };
  private static final Class<?>[] EVENT_INTERFACES = new Class<?>[] {
      IHardwareInputEvent.class };
  /**
   * Both settings below come only from setParameter; by default a missing coupon is not accepted.
   */
  private boolean _acceptMissingCoupon = false;
  private String _missingCouponChainKey = "ADD_DISCOUNT";
  @Inject
  private CouponHelper _couponHelper;

  @Override
  public String getDefaultPromptKey() {
    return "ENTER_COUPON_SERIAL_NUMBER";
  }

  @Override
  public Class<?>[] getObservedEventInterfaces() {
    return EVENT_INTERFACES;
  }

  @Override
  public IXstEventType[] getObservedEvents() {
    return EVENTS;
  }

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    // The lookup runs only once the base prompt reports completion; waiting or error responses
    // pass straight through.
    IOpResponse value = super.handleOpExec(argEvent);
    if (value.getOpStatus().isComplete()) {
      String couponId = (String)getScopedValue(ValueKeys.ENTERED_COUPON_ID);
      Coupon coupon = _couponHelper.getForSerialNumber(couponId);
      // When the coupon is found, or missing coupons are not accepted, the op logs and returns the
      // base completion response.
      if (coupon == null && _acceptMissingCoupon) {
        _logger.info("User overrode a nonexistent coupon ["
            + couponId + "]");
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER,
            EncString.valueOf(couponId));
        // The configured name is turned into a chain key, and the current stack completes into
        // that chain.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_missingCouponChainKey));
      } else {
        _logger.info("User overrode an expired or ineffective coupon ["
            + couponId + "]");
      }
    }
    return value;
  }

  @Override
  public IOpResponse handlePromptEvent(IXstEvent argEvent) {
    String couponId = argEvent.getStringData();
    // The same id is stored under both keys, so later ops that read either key see it.
    setScopedValue(ValueKeys.ENTERED_COUPON_ID, couponId);
    setScopedValue(ValueKeys.ENTERED_ITEM_ID, couponId);
    return super.handlePromptEvent(argEvent);
  }

  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    // The prompt response completes at once with no further handling.
    return HELPER.completeResponse();
  }

  @Override
  public void setParameter(String argName, String argValue) {
      // Parameter names match ignoring case; unknown names go to the base op.
      if ("AcceptMissingCoupon".equalsIgnoreCase(argName)) {
          _acceptMissingCoupon = ConfigUtils.toBoolean(argValue);
      } else if ("MissingCouponChainKey".equalsIgnoreCase(argName)) {
          _missingCouponChainKey = argValue;
      } else {
        super.setParameter(argName, argValue);
      }
  }

  @Override
  protected IOpResponse handleSecurityFailure(IXstEvent argEvent,
      SecurityResponse argResponse) {
    // A failed security check ends the op silently, with no error message.
    return HELPER.silentErrorResponse();
  }
}
