/*
 * Routes list-view requests for the customer message view through one instance for the whole
 * process. The static block creates that instance reflectively when the class loads. The submit
 * method hands each request to submitImpl, which posts it on the instance's eventor under the name
 * returned by getEventName.
 */
package dtv.pos.customer.view;

import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.util.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Request and submits ListViewRequests for a pre-determined event
 */
public class CustomerMessageViewListSubmitter {

    private static CustomerMessageViewListSubmitter INSTANCE;
    private static final AtomicBoolean INSTANTIATED = new AtomicBoolean(false);

    static {
        String implName = CustomerMessageViewListSubmitter.class.getName();

        if (StringUtils.isEmpty(implName)) {
            INSTANCE = new CustomerMessageViewListSubmitter();
        } else {
            // The class is loaded by name and instantiated reflectively. Any failure is rethrown
            // as ExceptionInInitializerError, so the class fails to initialise and submit cannot
            // be used.
            try {
                Class<?> impl = Class.forName(implName);
                INSTANCE = (CustomerMessageViewListSubmitter)impl.newInstance();
            } catch (Exception ex) {
                throw new ExceptionInInitializerError(ex);
            }
        }
    }

    public static void submit(ListViewRequest argRequest) {
        INSTANCE.submitImpl(argRequest);
    }

    private final Eventor eventor_;

    protected CustomerMessageViewListSubmitter() {

        // The atomic flag lets exactly one construction succeed. Any further constructor call,
        // including one from a subclass, throws IllegalStateException.
        if (!INSTANTIATED.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot create multiple instances");
        }

        eventor_ = new DefaultEventor(new EventDescriptor(getEventName()));
    }

    protected String getEventName() {
        return "CUSTOMER_MESSAGE_VIEW_LIST";
    }

    protected Eventor getEventor() {
        return eventor_;
    }

    /**
     * Simply post the request to be handled.
     *
     * @param argRequest the request to post
     * @see Eventor#post(String, Object)
     */
    protected void submitImpl(ListViewRequest argRequest) {
        getEventor().post(getEventName(), argRequest);
    }
}
