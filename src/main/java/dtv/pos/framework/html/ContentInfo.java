package dtv.pos.framework.html;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The configuration of one information content: the class of its HTML builder, whether it follows
 * the current transaction, and the events after which it is built again.
 */
public class ContentInfo {

    /** An event after which the content is built again. */
    public interface ICustomRefreshInfo {

        /** @return the constraint the event must meet */
        IEventConstraint getEventConstraint();

        /** @return the source of the event */
        IEventSource getEventDescriptor();
    }

    @Inject
    private EventManager _eventManager;
    @Inject
    private InfoTabHelper _infoTabHelper;

    private String _contentId;
    private String _builderClass;
    private boolean _transactionBased;
    private List<ICustomRefreshInfo> _refreshInfos = new ArrayList<>();
    private IHtmlContentBuilder _htmlBuilder;

    private final EventHandler _refreshHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            _infoTabHelper.setTabUpdated(_contentId);
        }
    };

    /** @return the id of the content (the id of its info tab) */
    public String getContentId() {
        return _contentId;
    }

    /** @param argContentId the id of the content */
    public void setContentId(String argContentId) {
        _contentId = argContentId;
    }

    /** @param argBuilderClass the class name of the HTML builder */
    public void setBuilderClass(String argBuilderClass) {
        _builderClass = argBuilderClass;
    }

    /** @return true when the content follows the current transaction */
    public boolean isTransactionBased() {
        return _transactionBased;
    }

    /** @param argTransactionBased true when the content follows the current transaction */
    public void setTransactionBased(boolean argTransactionBased) {
        _transactionBased = argTransactionBased;
    }

    /** @param argRefreshInfos the events after which the content is built again */
    public void setRefreshInfos(List<ICustomRefreshInfo> argRefreshInfos) {
        _refreshInfos = new ArrayList<>(argRefreshInfos);
    }

    /**
     * Gives the HTML builder, making and starting it on the first call; its refresh events are then
     * listened to.
     * @return the HTML builder
     */
    public synchronized IHtmlContentBuilder getHtmlBuilder() {
        if (_htmlBuilder == null) {
            try {
                _htmlBuilder = (IHtmlContentBuilder) Class.forName(_builderClass).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make HTML builder " + _builderClass, ex);
            }
            InjectionHammer.forceAtInjectProcessing(_htmlBuilder);
            _htmlBuilder.init();
            for (ICustomRefreshInfo info : _refreshInfos) {
                _eventManager.registerEventHandler(_refreshHandler, info.getEventDescriptor(), info.getEventConstraint());
            }
        }
        return _htmlBuilder;
    }
}
