package dtv.pos.document.bounceback.op;

import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

/**
 * PromptBounceBackCouponNbrOp prompts the user for a bounce back coupon serial number.
 * 
 */
public class PromptBounceBackCouponNbrOp extends AbstractPromptOp
    implements IXstEventObserver {

  /** A list of events this operation observes */
  protected static final IXstEventType[] EVENTS = {InputType.INPUT_COUPON};

  /**
   * @return the default key to use when looking up the prompt text.
   */
  public String getDefaultPromptKey() {
    // This key selects the prompt text.
    return "ITEM_SERIAL_NEEDED";
  }

  /**
   * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
   */
  public IXstEventType[] getObservedEvents() {
    // Only coupon input events are observed, so a scanned coupon can answer this prompt.
    return EVENTS;
  }

  /**
   * {@inheritDoc}
   * <p>Description: Sets the entered serial number from the string data of the event.</p>
   */
  @Override
  public IOpResponse handlePromptEvent(IXstEvent argEvent) {
    // The scanned text is wrapped in an EncString under the same key that ApplyBounceBackCouponOp
    // reads back and decrypts.
    setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER,
        EncString.valueOf(argEvent.getStringData()));

    return super.handlePromptEvent(argEvent);
  }

  /**
   * Description: Simply returns a complete response
   */
  @Override
  public IOpResponse handlePromptResponse(IXstEvent argEvent) {
    // The serial number was already stored when the event arrived, so the response itself carries
    // nothing and only completes the op.
    return HELPER.completeResponse();
  }

  /** {@inheritDoc} */
  @Override
  public boolean isOperationApplicable() {
    // There is no prompt if the serial number has already been entered
    return (getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER) == null);
  }

  /**
   * Returns an array of values in a structure usable with format strings.
   *
   * @return IFormattable[] - an array of formattables
   */
  @Override
  protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
    // No arguments need specifying
    return new IFormattable[] {null, null};
  }
}
