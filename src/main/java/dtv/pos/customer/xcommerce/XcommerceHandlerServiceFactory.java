package dtv.pos.customer.xcommerce;

import javax.inject.Inject;

/**
 * Supplies the one Xcommerce handler of the register: the same handler makes the initial parameters
 * (with the session ID) and checks the response, so every call returns that handler.
 */
public class XcommerceHandlerServiceFactory
    implements IXcommerceHandlerServiceFactory {

    @Inject
    private DefaultXcommerceHandler _handler;

    /** {@inheritDoc} */
    @Override
    public IXcommerceHandler getXcommerceHandler() {
        return _handler;
    }
}
