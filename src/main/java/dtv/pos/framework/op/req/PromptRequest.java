package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.List;

/**
 * Asks to show a configured prompt.
 */
public class PromptRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    private final String _promptKey;
    private final IFormattable[] _args;
    private final transient PromptOverrideProperties _overrides;
    private final transient List<?> _listItems;
    private final boolean _expectingBarcodeScan;

    /**
     * @param argPromptKey the key of the prompt
     * @param argArgs the arguments of its texts
     * @param argOverrides changes to the configured prompt, or null
     * @param argListItems the elements of a list prompt, or null
     */
    public PromptRequest(String argPromptKey, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
            List<?> argListItems) {
        this(argPromptKey, argArgs, argOverrides, argListItems, false);
    }

    /**
     * @param argPromptKey the key of the prompt
     * @param argArgs the arguments of its texts
     * @param argOverrides changes to the configured prompt, or null
     * @param argListItems the elements of a list prompt, or null
     * @param argExpectingBarcodeScan true if a scan is taken as the typed answer
     */
    public PromptRequest(String argPromptKey, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
            List<?> argListItems, boolean argExpectingBarcodeScan) {
        _expectingBarcodeScan = argExpectingBarcodeScan;
        _promptKey = argPromptKey;
        _args = (argArgs == null) ? new IFormattable[0] : argArgs;
        _overrides = argOverrides;
        _listItems = argListItems;
    }

    /** @return the key of the prompt */
    public String getPromptKey() {
        return _promptKey;
    }

    /** @return the arguments of the prompt's texts */
    public IFormattable[] getArgs() {
        return _args;
    }

    /** @return the changes to the configured prompt, or null */
    public PromptOverrideProperties getOverrides() {
        return _overrides;
    }

    /** @return the elements of a list prompt, or null */
    public List<?> getListItems() {
        return _listItems;
    }

    /** @return true if a scan is taken as the typed answer */
    public boolean isExpectingBarcodeScan() {
        return _expectingBarcodeScan;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        ((OpChainProcessor) argListener).showPrompt(this);
    }

    @Override
    public String toString() {
        return "PromptRequest[" + _promptKey + "]";
    }
}
