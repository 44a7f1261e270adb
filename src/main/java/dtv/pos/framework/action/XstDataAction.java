package dtv.pos.framework.action;

import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEventType;

/**
 * An answer of the user to a prompt or form, with its data.
 */
public class XstDataAction extends XstDefaultAction implements IXstDataAction {

    private static final long serialVersionUID = 1L;

    /**
     * @param argType the event type
     * @param argActionKey the key of the answer
     */
    public XstDataAction(IXstEventType argType, IXstDataActionKey argActionKey) {
        super(argType, argActionKey);
    }

    @Override
    public IXstDataActionKey getActionKey() {
        return (IXstDataActionKey) super.getActionKey();
    }

    @Override
    public void setActionKey(IXstDataActionKey argKey) {
        setActionKeyImpl(argKey);
    }
}
