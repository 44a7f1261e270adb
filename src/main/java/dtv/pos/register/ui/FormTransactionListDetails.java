/*
 * Builds a footer cell for the transaction list that shows summary totals for one transaction and
 * keeps those totals current. init picks a view element type and asks the view element factory to
 * render a cell from the inner PanelModel. That cell is kept as the displayed component, and
 * updateValues later renders a fresh cell and copies its data into the kept one. Event handlers
 * are registered on the transaction scope, the UI controller and the transaction itself. Together
 * they swap the tracked transaction, refresh on updates, and remove all handlers when the list
 * area is replaced. PanelModel reads most values through DisplayTransactionSummaryTotals, which is
 * pointed at the transaction before each render.
 */
package dtv.pos.register.ui;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.event.constraint.PayloadConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.order.OrderMgr;
import dtv.pos.register.sale.TotalAmountSavedWorker;
import dtv.pos.tender.TenderHelper;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.PosBorders;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.swing.IListCell;
import dtv.util.Money;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.awt.Insets;
import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.border.Border;

import org.apache.logging.log4j.LogManager;

/**
 * This panel shows the summary totals of the transaction in the transaction list footer.
 */
public class FormTransactionListDetails<T extends IFormModel>
        extends FormPanel<T>
        implements IFormComponent<T>, IEventAware {

    /**
     * Height ratio of this component to its container.
     */
    static public final double heightToContainerHeightRatio_ = 0.06292517006802721d;
    /**
     * Created lazily by getPanelModel through the overridable createPanelModel, so a subclass can
     * supply its own model; the same instance is passed to every render.
     */
    private FormTransactionListDetails<T>.PanelModel _panelModel;
    /**
     * Transaction whose totals are shown and on which transactionChangeHandler_ is registered, so
     * it must still hold the old instance whenever that handler is deregistered.
     */
    private IPosTransaction _transaction;
    @Inject private TransactionScope _transactionScope;
    @Inject private EventManager _eventManager;
    @Inject protected TenderHelper _tenderHelper;
    @Inject protected CommonHelper _commonHelper;
    @Inject private FormattableFactory _ff;
    @Inject private Provider<IModeController> _modeProvider;
    @Inject private IViewElementFactory _viewElementFactory;
    /**
     * Source of the sale count, subtotal, tax and fee values; init, updateValues and
     * updateTaxLines each call setTransaction on it before the values are read.
     */
    @Inject private DisplayTransactionSummaryTotals _ejournalTransactionSummaryTotals;
    @Inject private SysConfigAccessor _sysConfig;
    /**
     * Off-screen list that only serves as the host component and header renderer holder for the
     * view element factory; it is not added to any container here.
     */
    private XstList _seedList;
    /**
     * Cell kept as the displayed component; refreshes copy new data into it rather than replacing
     * it, so the component already placed in the form stays the same object.
     */
    private PosPrettyListCell _details;
    private ViewElementType _viewElementType;

    /**
     * Runs when the transaction scope reports a new current transaction: moves the update listener
     * from the old transaction to the new one, then schedules a refresh.
     */
    private final EventHandler _newTransactionHandler = new EventHandler() {

        protected void handle(Event argEvent) {
            if (_transaction != null) {
                // Deregister first so the previous transaction can no longer trigger refreshes of
                // this panel.
                _eventManager.deregisterEventHandler(transactionChangeHandler_, _transaction);
            }
            // The payload may be null, in which case no update listener is attached until another
            // transaction arrives.
            _transaction = ((IPosTransaction)argEvent.getBaseEvent().getPayload());
            if (_transaction != null) {
                _eventManager.registerEventHandler(transactionChangeHandler_, _transaction,
                        IRetailTransactionManager.TRANSACTION_UPDATED.toConstraint());
            }
            // The refresh is posted through UIServices.invoke so the Swing cell is changed on the
            // UI thread.
            UIServices.invoke(new Runnable() {
                public void run() {
                    updateValues();
                }
            });
        }

    };

    /**
     * Fires when the UI controller replaces the component in the transaction list area, removing
     * all of this panel's handlers so a discarded panel stops reacting to events.
     */
    private EventHandler _cleanupHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            deregisterEventHandlers((T)getModel());
        }
    };

    /**
     * Refreshes the panel when the transaction changes; also exposed through IEventAware.
     */
    private final EventHandler transactionChangeHandler_ = new EventHandler() {

        protected void handle(Event argEvent) {
            fireUpdateValues();
        }
    };

    /**
     * Creates the panel for the current transaction.
     */
    public FormTransactionListDetails() {
        // Injection is forced first because the following lines already use injected fields, which
        // would otherwise still be null.
        InjectionHammer.forceAtInjectProcessing(this);
        // getOrderManager returns null unless a subclass overrides it; an override runs here
        // during construction, before the subclass's own fields are initialized.
        _ejournalTransactionSummaryTotals.init(false, getOrderManager());
        _seedList = XstViewComponentFactory.getInstance().createList();
        _seedList.getListComponent().setEnabled(true);
        // Captures the scope's transaction at construction; later changes arrive through
        // _newTransactionHandler once registerEventHandlers has run.
        _transaction = _transactionScope.getTransaction();
    }

    /**
     * Creates the panel for the given transaction.
     *
     * @param argPosTransaction the transaction to show
     */
    public FormTransactionListDetails(IPosTransaction argPosTransaction) {
        InjectionHammer.forceAtInjectProcessing(this);
        _ejournalTransactionSummaryTotals.init(false, getOrderManager());
        _seedList = XstViewComponentFactory.getInstance().createList();
        _seedList.getListComponent().setEnabled(true);
        // The transaction comes from the caller, but PanelModel's rounded amount due and saved
        // amount still read the scope's current transaction.
        _transaction = argPosTransaction;
    }

    public IFormComponentConfig getConfig() {
        return null;
    }

    /**
     * Same handler instance that registerEventHandlers attaches to the transaction for update
     * events.
     */
    public EventHandler getEventImplementation() {
        return transactionChangeHandler_;
    }

    public FormTransactionListDetails<T>.PanelModel getPanelModel() {
        if (_panelModel == null) {
            _panelModel = createPanelModel();
        }
        return _panelModel;
    }

    /**
     * Returns the transaction this panel was rendered with.
     */
    public IPosTransaction getTransaction() {
        return _transaction;
    }

    public ViewElementType getViewElementType() {
        return _viewElementType;
    }

    /** {@inheritDoc} */
    public void init(IFormComponentConfig argCfg) {
        // The renderer is chosen in three steps: the default footer, then the engagement footer if
        // the scope's transaction is an engagement transaction, then a setName parameter that
        // overrides both. For example, setName ENGAGEMENT_TRANSACTION_LIST_FOOTER picks that type
        // even for a plain sale.
        String renderer = "TRANSACTION_LIST_FOOTER";
        // There are two types of transaction list panels.  We need to make sure we use the appropriate one when bringing up the list.
        if(_transactionScope.getTransaction() instanceof IEngagementTransaction) {
            renderer = "ENGAGEMENT_TRANSACTION_LIST_FOOTER";
        }
        for (ParameterConfig cfg : argCfg.getComponentParameters()) {
            // The name match ignores case, and only the first setName parameter counts because of
            // the break.
            if (cfg.getName().equalsIgnoreCase("setName")) {
                renderer = cfg.getValue().toString();
                break;
            }
        }
        // Point the totals at the panel's transaction before the first render so the cell reads
        // values for it.
        _ejournalTransactionSummaryTotals.setTransaction(getTransaction());
        // The chosen name is resolved to a ViewElementType and set as the seed list's header
        // renderer before the cell below is rendered.
        _viewElementType = ViewElementType.valueOf(renderer);
        _seedList.setColumnHeaderRendererDef(new RendererDef(_viewElementType));
        // Passes list renderer arguments for no row (-1), not selected and without focus; the cast
        // means the configured renderer must return a PosPrettyListCell.
        _details = (PosPrettyListCell)_viewElementFactory.getListCellRendererComponent(_seedList.getListComponent(), 
                this.getPanelModel(), -1, false, false);
        Border border = PosBorders.getLeftAndRightBorder();
        Insets insets = UIResourceManager.getInstance().getInsets("_marginListCell");
        border.getBorderInsets(_details).set(insets.top, insets.left, insets.bottom, insets.right);
        _details.setBorder(border);
        component_ = _details;
    }

    public void setConfig(IFormComponentConfig argNewValue) {}

    public void setRenderer(String renderer) {}

    /**
     * Points the summary totals at the current transaction. This method does NOT
     * refresh the displayed cell.
     */
    public void updateTaxLines() {
        _ejournalTransactionSummaryTotals.setTransaction(getTransaction());
    }

    /**
     * Updates component fields based on current transaction values and repaints the cell.
     */
    public void updateValues() {
        // Renders a throwaway cell from the model and copies only its data into _details, so the
        // placed component is updated in place and repainted.
        _ejournalTransactionSummaryTotals.setTransaction(getTransaction());
        IListCell listCell = (IListCell)_viewElementFactory.getListCellRendererComponent(_seedList.getListComponent(), 
                this.getPanelModel(), -1, false, false);
        _details.setCellData(listCell.getCellData());
        _details.repaint();
    }

    protected FormTransactionListDetails<T>.PanelModel createPanelModel() {
        return new PanelModel();
    }

    @Override
    protected void deregisterEventHandlers(T argModel) {
        // Mirrors registerEventHandlers by removing the same three handlers from the same sources;
        // the update handler is removed from the current _transaction.
        super.deregisterEventHandlers(argModel);
        if (_transaction != null) {
            _eventManager.deregisterEventHandler(transactionChangeHandler_, _transaction);
        }
        _eventManager.deregisterEventHandler(_cleanupHandler, _modeProvider.get().getUiController());
        _eventManager.deregisterEventHandler(_newTransactionHandler,
                _transactionScope.getEventSource());
    }

    /**
     * Constraint for events that replace the component in the transaction list area.
     */
    protected IEventConstraint getCleanupConstraint() {
        // Both conditions must hold: the event is a REPLACE_FORM_COMPONENT event and its payload
        // is the transaction list area. Replacements in other areas leave this panel registered.
        IEventConstraint cleanupConstraint = Constraints.and(new IEventConstraint[] {
                IUIController.REPLACE_FORM_COMPONENT.toConstraint(),
                new PayloadConstraint(FormLocationType.TRANSACTION_LIST_AREA)});
        return cleanupConstraint;
    }

    /**
     * No order manager by default; subclasses may supply one.
     */
    protected OrderMgr getOrderManager() {
        return null;
    }

    @Override
    protected void registerEventHandlers(T argModel) {
        super.registerEventHandlers(argModel);
        _eventManager.registerEventHandler(_cleanupHandler, _modeProvider.get().getUiController(),
                getCleanupConstraint());
        // Only CURRENT_TRANSACTION events from the transaction scope reach the handler, so other
        // scope events do not swap the transaction.
        _eventManager.registerEventHandler(_newTransactionHandler,
                _transactionScope.getEventSource(), new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
        // No update listener while there is no transaction; _newTransactionHandler attaches one
        // when a transaction arrives.
        if (_transaction != null) {
            _eventManager.registerEventHandler(transactionChangeHandler_, _transaction, IRetailTransactionManager.TRANSACTION_UPDATED.toConstraint());
        }
    }

    /**
     * Called from an event handler to ensure that the UI update code is run on the UI thread.
     */
    private void fireUpdateValues() {
        // An exception from the first refresh is logged as a warning and updateValues runs once
        // more; an exception in that second call is not caught here.
        UIServices.invoke(new Runnable() {
            public void run() {
                try {
                    updateValues();
                } catch (Exception ex) {
                    LogManager.getLogger(FormTransactionListDetails.class).warn("EXCEPTION CAUGHT", ex);
                    updateValues(); // try again
                }
            }
        });
    }

    /**
     * Model object
     */
    public class PanelModel {

        /**
         * Returns the rounded amount due if cash total display is enabled, otherwise null.
         */
        public Money getRoundedAmountDue() {
            // Reads the scope's current transaction, not _transaction, so a panel built for a
            // specific transaction still shows the scope's rounded amount.
            return(_sysConfig.getCashTotalDisplay()) ? 
                    _tenderHelper.getRoundedAmountDue(_transactionScope.getTransaction()) : null;
        }

        /**
         * Returns the rounded amount due label if cash total display is enabled, otherwise null.
         */
        public String getRoundedAmountDueLabel() {
            if (!_sysConfig.getCashTotalDisplay()) {
                return null;
            }
            // The label text comes from a translation key and is formatted for on-screen view
            // output.
            return _ff.getSimpleFormattable("_transactionListFooterRoundedAmountDue").toString(OutputContextType.VIEW);
        }

        /**
         * Sale count from the summary totals.
         */
        public BigDecimal getSaleCount() {
            return _ejournalTransactionSummaryTotals.getSaleCount();
        }

        public String getSaleCountLabel() {
            return _ejournalTransactionSummaryTotals.getSaleCountLabel();
        }

        public BigDecimal getSubtotal() {
            return _ejournalTransactionSummaryTotals.getSubtotal();
        }

        public String getSubtotalLabel() {
            return _ejournalTransactionSummaryTotals.getSubtotalLabel();
        }

        public BigDecimal getTaxAmount() {
            return _ejournalTransactionSummaryTotals.getTaxAmount();
        }

        public BigDecimal getTaxAmount(int i) {
            return _ejournalTransactionSummaryTotals.getTaxAmount(i);
        }

        public BigDecimal getTaxAmount1() {
            return _ejournalTransactionSummaryTotals.getTaxAmount1();
        }

        public BigDecimal getTaxAmount2() {
            return _ejournalTransactionSummaryTotals.getTaxAmount2();
        }

        public BigDecimal getTaxAmount3() {
            return _ejournalTransactionSummaryTotals.getTaxAmount3();
        }

        /**
         * Label to display with tax amounts
         */
        public String getTaxAmountLabel() {
            return _ejournalTransactionSummaryTotals.getTaxAmountLabel();
        }

        /**
         * Label to display with tax amounts
         *
         * @param i index of the tax amount
         */
        public String getTaxAmountLabel(int i) {
            return _ejournalTransactionSummaryTotals.getTaxAmountLabel(i);
        }

        /**
         * Label to display with tax amounts
         */
        public String getTaxAmountLabel1() {
            return _ejournalTransactionSummaryTotals.getTaxAmountLabel1();
        }

        /**
         * Label to display with tax amounts
         */
        public String getTaxAmountLabel2() {
            return _ejournalTransactionSummaryTotals.getTaxAmountLabel2();
        }

        /**
         * Label to display with tax amounts
         */
        public String getTaxAmountLabel3() {
            return _ejournalTransactionSummaryTotals.getTaxAmountLabel3();
        }

        public BigDecimal getTotalFees() {
            return _ejournalTransactionSummaryTotals.getTotalFees();
        }

        /**
         * Label to display with total fees.
         */
        public String getTotalFeesLabel() {
            return _ejournalTransactionSummaryTotals.getTotalFeesLabel();
        }

        /**
         * Returns the amount by which the customer has saved, or null if "you saved" message is not
         * enabled.
         */
        public BigDecimal getTotalSavedAmount() {
            // A new worker recomputes the amount against the scope's current transaction on every
            // call.
            if (ConfigurationMgr.showYouSavedMessage()) {
                BigDecimal savedAmount = new TotalAmountSavedWorker(_transactionScope.getTransaction(), _sysConfig).call();
                return savedAmount;
            }
            return null;
        }

        public String getTotalSavedLabel() {
            // Returns an empty string when the message is disabled, whereas the amount and the
            // rounded-due label return null.
            if (ConfigurationMgr.showYouSavedMessage()) {
                return _ff.getTranslatable("_totalAmountSaved").toString(OutputContextType.VIEW);
            } else {
                return "";
            }
        }
    }
}
