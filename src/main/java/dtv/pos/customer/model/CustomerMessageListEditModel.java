/*
 * Turns list-view request events into changes to a customer message list and tells observers when
 * the list changes. init() registers a RequestListener under the name from getEventName(). Each
 * event payload is handed to updateListItems, which runs a ListUpdater through UIServices.invoke.
 * The updater edits the shared list model, removes duplicates, selects the last element and posts
 * UPDATE_EVENT_NAME on events2_. No requests arrive until init() has run.
 */
package dtv.pos.customer.model;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventAware;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.pos.framework.ui.view.ListViewRequest.RequestType;
import dtv.ui.UIServices;
import dtv.ui.model.IListModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.ListSelectionModel;

public class CustomerMessageListEditModel extends BasicListEditModel {

    /**
     * events2_ posts this name after each request the updater handles; observers listen for it.
     */
    protected static final String UPDATE_EVENT_NAME = "CUSTOMER_MESSAGE_VIEW_LIST_UPDATED";
    // EVENTs
    protected static final String EVENT_NAME = "CUSTOMER_MESSAGE_VIEW_LIST";

    // NAMED EVENTs
    final Eventor events2_ = new DefaultEventor(new EventDescriptor(UPDATE_EVENT_NAME));
    /**
     * Kept in a field so the registered handler stays reachable for the life of the model.
     */
    private IEventAware requestListener_;

    @Inject
    private EventManager _eventManager;

    /**
     * Registers the request listener and sets the list to single selection.
     */
    public void init() {
        // The listener must exist before it is registered on the next line.
        requestListener_ = createRequestListener();
        // The event name comes from the overridable getEventName(), so a subclass can listen under
        // a different request name.
        _eventManager.registerEventHandler(requestListener_, new EventDescriptor(this.getEventName()));
        // Single selection matches the updater, which only ever selects one index: the last.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Overridable factory, so a subclass can supply its own list-editing logic.
     */
    protected Runnable createListUpdater(ListViewRequest argRequest) {
        return new ListUpdater(this, argRequest);
    }

    protected IEventAware createRequestListener() {
        return new RequestListener(this);
    }

    protected String getEventName() {
        return EVENT_NAME;
    }

    /**
     * Every request path, from the listener's handle() onward, ends here.
     */
    protected void updateListItems(ListViewRequest argRequest) {
      UIServices.invoke(this.createListUpdater(argRequest));
    }

    /**
     * Helper class that performs the actual work of updating the list.
     *
     */
    protected static class ListUpdater implements Runnable {

        protected final CustomerMessageListEditModel model_;
        protected final ListViewRequest request_;

        public ListUpdater(CustomerMessageListEditModel argModel, ListViewRequest argRequest) {
          model_ = argModel;
          request_ = argRequest;
        }

        /**
         * Performs the actual work of updating the model instance variable.
         */
        @Override
        public void run() {
            // Every branch except CLEAR writes through this model and finishes with setElements on
            // a uniquified list.
            IListModel model = model_.getModel();
            final RequestType type = request_.getRequestType();

            // ADD appends the new objects after the existing ones; uniquify then moves any
            // repeated element to its later position.
            if (RequestType.ADD == type) {
                List<Object> elements = model.getElements();
                elements.addAll(request_.getObjects());
                model.setElements(uniquify(elements));
            }
            else if (RequestType.CLEAR == type) {
              model_.clear();
            }
            else if (RequestType.REPLACE == type) {
                model.setElements(uniquify(request_.getObjects()));
            }
            else if (RequestType.UPDATE == type) {
                // UPDATE removes at most one element: the first whose class equals the class of
                // the request's object type value. It then appends the request objects.
                List<Object> elements = model.getElements();
                if (!elements.isEmpty() ){
                    for (int i = 0; i < elements.size(); ++i) {
                        // The loop breaks after one removal, so later elements of the same class
                        // stay in the list.
                        if (this.request_.getObjectType().getClass().equals(elements.get(i).getClass())) {
                            elements.remove(i);
                            break;
                        }
                    }
                    if (!request_.getObjects().isEmpty()){
                        elements.addAll(request_.getObjects());
                    }
                    model.setElements(uniquify(elements));
                }
                else {
                    elements.addAll(request_.getObjects());
                    model.setElements(uniquify(elements));
                }
            }
            else {
                // A null or unknown type throws here, before the selection and the update event,
                // so observers are not notified.
                if (type == null) {
                    throw new IllegalArgumentException("RequestType cannot be null");
                }
                throw new IllegalArgumentException("Unhandled RequestType of [" + type + "]");
            }

            // After a change the last element is selected; with elements [A, B, C], index 2 is
            // selected.
            if (!model.isEmpty()) {
                model_.getSelectionModel().setSelection(model.getSize() - 1);
            }

          // Posted after every handled request type, including CLEAR.
          model_.events2_.post(UPDATE_EVENT_NAME, new Object()); //notify observers that the list is updated
        }

        /**
         * Keeps the last occurrence of each equal element. For [A, B, A], the loop builds [A],
         * then [A, B]; the second A removes the first, giving [B, A].
         */
        protected List<Object> uniquify(Collection<? extends Object> argElements) {

            List<Object> result = new ArrayList<Object>(argElements.size());
            // The set gives a fast membership test. result.remove is still a linear scan, but it
            // only runs for duplicates.
            Set<Object> cache = new HashSet<Object>(2 * argElements.size());

            for (Object element : argElements) {
                if (cache.contains(element)) {
                    result.remove(element);
                    cache.remove(element);
                }

                result.add(element);
                cache.add(element);
            }

            return result;
        }
    }

    /**
     * Listens for list view requests and passes them on to the model.
     *
     */
    protected static class RequestListener extends EventHandler implements IEventAware {

        protected final CustomerMessageListEditModel model_;

        public RequestListener(CustomerMessageListEditModel argModel) {
            model_ = argModel;
        }

        /*
         * (non-Javadoc)
         *
         * @see dtv.event.EventHandler#handle(dtv.event.Event)
         */
        @Override
        protected void handle(Event argEvent) {
            // The payload is cast without a check, so an event carrying anything other than a
            // ListViewRequest throws ClassCastException.
            ListViewRequest request = (ListViewRequest)argEvent.getPayload();
            model_.updateListItems(request);
        }
    }
}
