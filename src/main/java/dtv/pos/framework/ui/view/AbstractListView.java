package dtv.pos.framework.ui.view;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.UIServices;
import dtv.ui.swing.DtvList;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;

/**
 * A view of a list model of the station model, drawn by the list view of a view element type and
 * drawn again whenever its update event source posts.
 */
public abstract class AbstractListView implements IXstViewComponent {

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private EventManager _eventManager;

    private XstList _list;

    private final EventHandler _updateHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            UIServices.invoke(() -> getList().getListComponent().repaint());
        }
    };

    /** Makes the view (its injected fields are filled at once). */
    protected AbstractListView() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return the view element type drawing the elements */
    protected abstract ViewElementType getListView();

    /** @return the key of the list model shown */
    protected abstract ModelKey<? extends IListEditModel<Object>> getModelKey();

    /** @return the source of the events after which the list is drawn again */
    protected abstract IEventSource getUpdateEventSource();

    /** @return the list, built on the first call */
    protected synchronized XstList getList() {
        if (_list == null) {
            IListEditModel<Object> model = _modeProvider.get().getStationModel().getModel(getModelKey());
            _list = new XstList(DtvList.DEFAULT_ID, model);
            RendererDef def = new RendererDef(getListView());
            _list.setCellRendererDef(def);
            _list.setColumnHeaderRendererDef(def);
            _eventManager.registerEventHandler(_updateHandler, getUpdateEventSource());
        }
        return _list;
    }

    @Override
    public JComponent getDisplayComponent() {
        return getList().getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent() {
        return getList().getFocusComponent();
    }
}
