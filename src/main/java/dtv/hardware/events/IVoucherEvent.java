package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;

/**
 * Account input of one kind (see the implementing event).
 */
public interface IVoucherEvent extends IAccountInputEvent<IInput> {
}
