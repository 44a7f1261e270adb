package dtv.pos.iframework.action;

import dtv.pos.iframework.event.IXstEvent;

/**
 * An answer of the user to a prompt or form, with its data.
 */
public interface IXstDataAction extends IXstAction, IXstEvent {

    @Override
    IXstDataActionKey getActionKey();

    /** @param argKey the key of the answer */
    void setActionKey(IXstDataActionKey argKey);
}
