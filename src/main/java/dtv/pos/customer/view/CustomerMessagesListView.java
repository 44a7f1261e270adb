/*
 * Supplies the settings AbstractListView needs to show the customer message list: the view element
 * type named CUSTOMER_MESSAGE_VIEW_LIST, the model key for its list model, and the event source
 * for the UPDATED event.
 */
package dtv.pos.customer.view;

import dtv.event.EventDescriptor;
import dtv.event.IEventSource;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ui.view.AbstractListView;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;

public class CustomerMessagesListView extends AbstractListView {

    private final static String NAME = "CUSTOMER_MESSAGE_VIEW_LIST";
    private final static String EVENT_NAME = "CUSTOMER_MESSAGE_VIEW_LIST_UPDATED";
    /**
     * One shared descriptor is built once and returned on every call.
     */
    private final static IEventSource EVENT_DESCRIPTOR = new EventDescriptor(EVENT_NAME);

    @Override
    protected ViewElementType getListView() {
        return ViewElementType.valueOf(NAME);
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return ModelKeys.CUSTOMER_MESSAGE_VIEW_LIST;
    }

    @Override
    protected IEventSource getUpdateEventSource() {
        return EVENT_DESCRIPTOR;
    }
}
