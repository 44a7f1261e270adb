package dtv.pos.framework.ui;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.event.InfoChangeDescriptor;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.framework.html.ContentInfo;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.framework.info.IInfoListBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.framework.ui.model.InfoMetaDataManager.InfoMetaData;
import dtv.pos.framework.ui.model.InfoMetaDataManager;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.swing.DtvList;
import dtv.util.temp.InjectionHammer;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;

/**
 * The information tabs of the main screen (config/InfoTabConfig.xml): one tab per information
 * content of the current UI context, showing the HTML its builder makes. A tab is built again when
 * its change event comes ({@link dtv.pos.framework.ui.model.InfoTabHelper#setTabUpdated}); the
 * contents that follow the transaction ({@link ContentInfo#isTransactionBased()}) also when the
 * current transaction is updated or replaced, and all of them when a job ends.
 */
public class InfoTabView {

    private static final Logger logger_ = LogManager.getLogger(InfoTabView.class);
    /* an opening div with its attributes, or a closing div */
    private static final Pattern DIV = Pattern.compile("<div([^>]*)>|</div>");
    /* How long the changes of the transaction are gathered before its tabs are built again. */
    private static final long REBUILD_DELAY_MS = 100;

    @Inject
    private EventManager _eventManager;
    @Inject
    private InfoChangeDescriptor _infoChangeDescriptor;
    @Inject
    private InfoMetaDataManager _metaDataManager;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private List<ContentInfo> _contentInfos;
    @Inject
    private ApplicationContext _context;

    private final JTabbedPane _tabs = new JTabbedPane();
    private final Map<String, IHtmlContentBuilder> _builders = new ConcurrentHashMap<>();
    private final Map<String, String> _html = new ConcurrentHashMap<>();
    private final Map<String, IXstViewComponent> _views = new ConcurrentHashMap<>();
    private final Map<String, XstList> _lists = new ConcurrentHashMap<>();
    private volatile List<InfoMetaData> _shown = new ArrayList<>();

    private final EventHandler _changeHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            for (InfoMetaData tab : _shown) {
                if (tab.getInfoId().equalsIgnoreCase(String.valueOf(argEvent.getPayload()))) {
                    build(tab);
                }
            }
        }
    };

    /* The tabs that follow the transaction are built once after a burst of its changes (a layaway cancel makes some
       150), on a thread of their own, not on the thread that changes the sale. */
    private final ScheduledExecutorService _rebuilder = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "info tabs");
        t.setDaemon(true);
        return t;
    });
    private final AtomicBoolean _rebuildPending = new AtomicBoolean();
    /* A job has ended (the transaction scope cleared): the other tabs are read again too, as a job may have written
       what they show without their change event (the store messages of the pay-by-link payments). */
    private final AtomicBoolean _jobEnded = new AtomicBoolean();

    private final EventHandler _transactionHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (TransactionScope.CURRENT_TRANSACTION.equals(argEvent.getName()) && (argEvent.getPayload() == null)) {
                _jobEnded.set(true);
            }
            if (_rebuildPending.compareAndSet(false, true)) {
                _rebuilder.schedule(InfoTabView.this::rebuildTransactionTabs, REBUILD_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
    };

    private void rebuildTransactionTabs() {
        _rebuildPending.set(false);
        boolean all = _jobEnded.getAndSet(false);
        for (InfoMetaData tab : _shown) {
            if (all ? !isView(tab) : isTransactionBased(tab.getInfoId())) {
                build(tab);
            }
        }
    }

    /** Listens to the tabs' change events and to the changes of the current transaction. */
    @PostConstruct
    public void init() {
        _tabs.setPreferredSize(new java.awt.Dimension(320, 0));
        _eventManager.registerEventHandler(_changeHandler, _infoChangeDescriptor);
        _eventManager.registerEventHandler(_transactionHandler, new EventDescriptor(EventDescriptor.PRIVILEGED),
                new NameConstraint(IRetailTransactionManager.TRANSACTION_UPDATED));
        _eventManager.registerEventHandler(_transactionHandler, _transactionScope.getEventSource(),
                new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
    }

    /** @return the component showing the tabs */
    public JComponent getComponent() {
        return _tabs;
    }

    /**
     * Shows the tabs of a UI context, each built anew (nothing changes when they are those shown).
     * @param argContext the context, or null for the default tabs
     */
    public void showContext(dtv.ui.context.Context argContext) {
        List<InfoMetaData> tabs = new ArrayList<>(_metaDataManager.getMetaDataList(argContext));
        if (tabs.equals(_shown) && _tabs.getTabCount() > 0) {
            return;
        }
        _shown = tabs;
        tabs.forEach(this::isView);
        SwingUtilities.invokeLater(() -> {
            _tabs.removeAll();
            for (InfoMetaData tab : tabs) {
                if (_views.containsKey(tab.getInfoId())) {
                    _tabs.addTab(FormattableFactory.getInstance().getTranslatable(tab.getTextKey()).toString(OutputContextType.VIEW),
                            _views.get(tab.getInfoId()).getDisplayComponent());
                    continue;
                }
                if (_lists.containsKey(tab.getInfoId())) {
                    _tabs.addTab(FormattableFactory.getInstance().getTranslatable(tab.getTextKey()).toString(OutputContextType.VIEW),
                            _lists.get(tab.getInfoId()).getDisplayComponent());
                    continue;
                }
                JEditorPane pane = new JEditorPane("text/html", _html.getOrDefault(tab.getInfoId(), ""));
                pane.setEditable(false);
                pane.setName(tab.getInfoId());
                _tabs.addTab(FormattableFactory.getInstance().getTranslatable(tab.getTextKey()).toString(OutputContextType.VIEW),
                        new JScrollPane(pane));
            }
        });
        for (InfoMetaData tab : tabs) {
            if (!isView(tab)) {
                build(tab);
            }
        }
    }

    /* A tab whose builder is a view of its own (quick items): the view is made once and shown as the tab. */
    private boolean isView(InfoMetaData argTab) {
        if (_views.containsKey(argTab.getInfoId())) {
            return true;
        }
        try {
            Class<?> c = Class.forName(argTab.getBuilderName());
            if (IXstViewComponent.class.isAssignableFrom(c)) {
                _views.put(argTab.getInfoId(), (IXstViewComponent) c.getDeclaredConstructor().newInstance());
                return true;
            }
        }
        catch (ReflectiveOperationException ex) {
            // a bean name, or no view: an HTML tab
        }
        return false;
    }

    /** @return the ids of the tabs shown */
    public List<String> getTabIds() {
        List<String> ids = new ArrayList<>();
        for (InfoMetaData tab : _shown) {
            ids.add(tab.getInfoId());
        }
        return ids;
    }

    /**
     * @param argTabId the id of a tab
     * @return the HTML it shows (as last built), or null
     */
    public String getHtml(String argTabId) {
        return _html.get(argTabId);
    }

    /**
     * @param argTabId the id of a tab
     * @return the selectable list of a tab whose builder gives a list (the employee messages), or null
     */
    public java.awt.Component getNamedComponent(String argTabId) {
        XstList list = _lists.get(argTabId);
        return (list == null) ? null : list.getListComponent();
    }

    private void build(InfoMetaData argTab) {
        String html;
        try {
            IHtmlContentBuilder builder = builder(argTab);
            html = builder.buildHtmlContent().getHtml();
            if (builder instanceof AbstractListContentBuilder) {
                showList(argTab.getInfoId(), (IInfoListBuilder) builder);
            }
        }
        catch (Exception ex) {
            logger_.warn("cannot build info tab " + argTab.getInfoId(), ex);
            return;
        }
        // an unchanged tab is not laid out again on the event thread
        String shown = (html == null) ? "" : tables(html);
        if (shown.equals(_html.put(argTab.getInfoId(), shown))) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < _tabs.getTabCount(); i++) {
                if (!(_tabs.getComponentAt(i) instanceof JScrollPane)) {
                    continue;
                }
                JEditorPane pane = (JEditorPane) ((JScrollPane) _tabs.getComponentAt(i)).getViewport().getView();
                if (argTab.getInfoId().equals(pane.getName())) {
                    pane.setText(_html.get(argTab.getInfoId()));
                }
            }
        });
    }

    /*
     * The builders' CSS tables (div "infotable", its "row" divs and their cell divs), which the text pane does not
     * lay out, as HTML tables, so the cells of a row stand side by side; their colour grey as gray, the name the
     * text pane knows (a grey label or completeness bar was drawn without its colour).
     */
    private static String tables(String argHtml) {
        StringBuilder out = new StringBuilder();
        Deque<String> closings = new ArrayDeque<>();
        Matcher div = DIV.matcher(argHtml);
        int last = 0;
        while (div.find()) {
            out.append(argHtml, last, div.start());
            last = div.end();
            String attrs = div.group(1);
            String tag = (attrs == null) ? null : attrs.contains("class=\"infotable\"") ? "table"
                    : attrs.contains("class=\"row\"") ? "tr" : "</tr>".equals(closings.peek()) ? "td" : "div";
            if (tag == null) {
                out.append(closings.isEmpty() ? "</div>" : closings.pop());
                continue;
            }
            out.append('<').append(tag).append("table".equals(tag) ? " width=\"100%\"" : "").append(attrs).append('>');
            closings.push("</" + tag + ">");
        }
        return out.append(argHtml.substring(last)).toString().replace(":grey", ":gray");
    }

    /* A list builder's tab shows its elements as a list that can be selected, drawn by its list view. */
    private void showList(String argTabId, IInfoListBuilder argBuilder) {
        dtv.util.CompositeObject.TwoPiece<List<? extends Object>, dtv.pos.common.ViewElementType> data =
                argBuilder.retrieveResultData();
        DefaultListInputModel model = new DefaultListInputModel(data.a().toArray(), null);
        SwingUtilities.invokeLater(() -> {
            XstList list = _lists.get(argTabId);
            if (list == null) {
                list = new XstList(DtvList.DEFAULT_ID, model);
                list.getListComponent().setName(argTabId);
                _lists.put(argTabId, list);
                for (int i = 0; i < _tabs.getTabCount(); i++) {
                    if (_tabs.getComponentAt(i) instanceof JScrollPane && argTabId.equals(
                            ((JScrollPane) _tabs.getComponentAt(i)).getViewport().getView().getName())) {
                        _tabs.setComponentAt(i, list.getDisplayComponent());
                    }
                }
            }
            else {
                list.setModel(model);
            }
            if (data.b() != null) {
                list.setCellRendererDef(new RendererDef(data.b().toString()));
                list.setColumnHeaderRendererDef(new RendererDef(data.b().toString()));
            }
        });
    }

    /* The builder of a tab: that of its content configuration, else its bean, else one of its class. */
    private IHtmlContentBuilder builder(InfoMetaData argTab) throws ReflectiveOperationException {
        IHtmlContentBuilder builder = _builders.get(argTab.getInfoId());
        if (builder != null) {
            return builder;
        }
        for (ContentInfo info : _contentInfos) {
            if (argTab.getInfoId().equals(info.getContentId())) {
                builder = info.getHtmlBuilder();
            }
        }
        if (builder == null && _context.containsBean(argTab.getBuilderName())) {
            builder = (IHtmlContentBuilder) _context.getBean(argTab.getBuilderName());
        }
        if (builder == null) {
            builder = (IHtmlContentBuilder) Class.forName(argTab.getBuilderName()).getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(builder);
            builder.init();
        }
        _builders.put(argTab.getInfoId(), builder);
        return builder;
    }

    private boolean isTransactionBased(String argTabId) {
        for (ContentInfo info : _contentInfos) {
            if (argTabId.equals(info.getContentId())) {
                return info.isTransactionBased();
            }
        }
        return false;
    }
}
