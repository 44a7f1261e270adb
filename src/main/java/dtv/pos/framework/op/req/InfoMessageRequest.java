package dtv.pos.framework.op.req;

import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IMessage;

import java.util.List;

/**
 * Asks to show messages in the message area (replacing those shown), or to clear it.
 */
public class InfoMessageRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    private final transient List<IMessage> _messages;

    /**
     * @param argMessages the messages, or null to clear the area
     */
    public InfoMessageRequest(List<IMessage> argMessages) {
        _messages = argMessages;
    }

    /** @return a request that clears the message area */
    public static InfoMessageRequest makeClearRequest() {
        return new InfoMessageRequest(null);
    }

    /** @return the messages, or null */
    public List<IMessage> getMessage() {
        return _messages;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        ((OpChainProcessor) argListener).showMessages(_messages);
    }
}
