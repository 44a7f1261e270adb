package dtv.pos.tender.paybylink;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the pay-by-link result processors by key (account code + ".SUCCESS" / ".FAILED"), as set in
 * the Spring configuration.
 */
public class PayByLinkAdyenResultProcessorFactory
    implements IPayByLinkAdyenResultProcessorFactory {

    private Map<String, IPaybyLinkAdyenResultProcessor> _processors = new HashMap<>();

    /** {@inheritDoc} */
    @Override
    public IPaybyLinkAdyenResultProcessor getProcessor(String argProcessorKey) {
        return _processors.get(argProcessorKey);
    }

    /**
     * Sets the processors by key.
     * @param argProcessors the processors, keyed by account code + ".SUCCESS" / ".FAILED"
     */
    public void setProcessors(Map<String, IPaybyLinkAdyenResultProcessor> argProcessors) {
        _processors = argProcessors;
    }
}
