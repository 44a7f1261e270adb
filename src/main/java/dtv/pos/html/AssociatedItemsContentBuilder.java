/*
 * Keeps an HTML panel and a result list of items associated with the current transaction's
 * non-voided sale lines. After init registers the handler, each add or void of a sale/return line
 * makes the handler collect the current items and pass them to setItems. On its first run, the
 * handler also starts a daemon worker thread. That thread waits on this object's monitor, takes
 * the latest list and asks the sale item helper for associated items. It then stores the results,
 * posts the refresh event, renders HTML and marks the info tab updated. buildHtmlContent and
 * retrieveResultData only read the last stored values, and destroy stops the worker and removes
 * the handler.
 */
package dtv.pos.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadClassConstraint;
import dtv.event.constraint.SourceInstanceOfConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.framework.info.IInfoListBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.InfoMetaDataManager;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.register.sale.SaleItemHelper;
import dtv.service.ServiceException;
import dtv.ui.UIResourceManager;
import dtv.ui.context.Context;
import dtv.util.CompositeObject;
import dtv.util.image.UnsupportedImageTypeException;
import dtv.util.protocol.data.DataUrl;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.itm.custitem.AssociatedItemResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AssociatedItemsContentBuilder implements IHtmlContentBuilder, IInfoListBuilder {
    private static final Logger _logger = LogManager.getLogger(AssociatedItemsContentBuilder.class);
    static final String REFRESH_ASSOCIATED_ITEMS_NAME = "refreshAssociatedItems";
    /**
     * The refresh event and its name are shared with AssociatedItemsRefreshEventInfo, which
     * listens for the refresh posted by the worker.
     */
    static final EventEnum REFRESH_ASSOCIATED_ITEMS = new EventEnum(REFRESH_ASSOCIATED_ITEMS_NAME);
    private static final String HTML_START = "<html><style> .associated-items-container { display: -webkit-flex; -webkit-flex-wrap: wrap; } .flex-associated-item { text-align: center; width: 125px;} .associated-item-image {background-repeat: no-repeat; background-size:contain; background-position: center;  height: 100px;} .associated-item-details { word-wrap: break-word; padding: 5px; }</style><body style=\"font-family: Arial, Helvetica, sans-serif; font-size: 10pt\"><div class=\"associated-items-container\">";
    private static final String HTML_END = "</div></body></html>";
    /**
     * Serves as the info tab id, the view element type name and the worker thread's name.
     */
    private static final String ASSOCIATED_ITEMS = "ASSOCIATED_ITEMS";
    @Inject
    TransactionScope _transactionScope;
    @Inject
    SaleItemHelper _saleItemHelper;
    @Inject
    InfoTabHelper _infoTabHelper;
    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private EventManager _eventManager;
    @Inject
    private InfoMetaDataManager _infoMDManager;
    private final IEventSource _refreshDescriptor = new EventDescriptor(REFRESH_ASSOCIATED_ITEMS_NAME);
    private final Eventor _refreshEventor = new DefaultEventor(_refreshDescriptor);
    /**
     * True while a worker thread should run; set by the handler before starting it, and cleared by
     * destroy or by an interrupt during the wait.
     */
    private AtomicBoolean _running = new AtomicBoolean();
    /**
     * Hand-off slot guarded by this object's monitor: setItems fills it and the worker empties it.
     * If several lists arrive before the worker wakes, only the latest is processed.
     */
    private List<IItem> _items = null;
    /**
     * Placeholders let reads before the first build return "<html/>" with a count of zero and an
     * empty result list.
     */
    private AtomicReference<HtmlContent> _associatedItemsHtmlContent = new AtomicReference(new HtmlContent("<html/>",0));
    private AtomicReference<List<AssociatedItemResult>> _itemResults = new AtomicReference(new ArrayList());
    private final EventHandler _addOrVoidSaleItemListener = new EventHandler() {
        protected void handle(Event argEvent) {
            // A worker is started only when _running is false; in every case the handler then
            // hands over the current item list.
            if (!AssociatedItemsContentBuilder.this._running.get()) {
                Context context = ((IModeController) AssociatedItemsContentBuilder.this._modeProvider.get()).getContextManager()
                        .getCurrentContext();
                List<InfoMetaDataManager.InfoMetaData> metadata = AssociatedItemsContentBuilder.this._infoMDManager.getMetaDataList(context);
                // Deregister the event listener if the associated items tab has been hidden
                if (metadata != null && metadata.stream().filter(p -> ASSOCIATED_ITEMS.equals(p.getInfoId())).count() == 0) {
                    AssociatedItemsContentBuilder.this.deregisterEventHandlers();
                    return;
                }

                // Set before the thread starts so its loop condition holds from the first check.
                AssociatedItemsContentBuilder.this._running.set(true);

                // Worker thread that rebuilds the associated items content whenever new items are set
                Runnable r = new Runnable() {
                    public void run() {
                        while (AssociatedItemsContentBuilder.this._running.get()) {
                            List<IItem> copyOfItems = null;
                            synchronized (AssociatedItemsContentBuilder.this) {
                                // Waits until setItems or destroy calls notify. The loop re-checks
                                // both conditions, so a wake-up with nothing new resumes waiting.
                                while (AssociatedItemsContentBuilder.this._running.get() && AssociatedItemsContentBuilder.this._items == null) {
                                    try {
                                        AssociatedItemsContentBuilder.this.wait();
                                    } catch (InterruptedException ex) {
                                        AssociatedItemsContentBuilder.this._running.set(false);
                                    }
                                }

                                // Clearing the slot after taking it keeps the same list from being
                                // processed twice.
                                copyOfItems = AssociatedItemsContentBuilder.this._items;
                                AssociatedItemsContentBuilder.this._items = null;
                            }

                            // After a stop, the list just taken is discarded unrendered.
                            if (AssociatedItemsContentBuilder.this._running.get()) {
                                List<AssociatedItemResult> associatedItems = new ArrayList();
                                HtmlContent htmlContent = new HtmlContent();
                                StringBuilder builder = new StringBuilder(AssociatedItemsContentBuilder.HTML_START);

                                try {
                                    // An empty list skips the helper call: the rendered HTML has
                                    // an empty container and a count of zero, while _itemResults
                                    // keeps its previous value and no refresh event is posted.
                                    if (!copyOfItems.isEmpty()) {
                                        associatedItems = AssociatedItemsContentBuilder.this._saleItemHelper.retrieveAssociatedItems(AssociatedItemsContentBuilder.this._transactionScope.getTransaction(), copyOfItems);
                                        AssociatedItemsContentBuilder.this._itemResults.set(associatedItems);
                                        AssociatedItemsContentBuilder.this._refreshEventor.post(AssociatedItemsContentBuilder.REFRESH_ASSOCIATED_ITEMS);
                                    }
                                } catch (ServiceException ex) {
                                    // On a service failure associatedItems stays empty, so the
                                    // panel renders no items while _itemResults still holds the
                                    // last successful list.
                                    AssociatedItemsContentBuilder._logger.error("Service exception", ex);
                                }

                                for (AssociatedItemResult aItemResult : associatedItems) {
                                    builder.append("<div class=\"flex-associated-item\">");
                                    byte[] imageBytes = UIResourceManager.getInstance().getImageBytes(aItemResult.getItemImageTag());

                                    try {
                                        DataUrl imageData = DataUrl.newDataUrlForImage(imageBytes);
                                        builder.append("<div class=\"associated-item-image\" style=\"background-image: url('");
                                        builder.append(imageData.toExternalForm());
                                        builder.append("');\" ></div>");
                                    } catch (UnsupportedImageTypeException ex) {
                                        // An image that cannot be converted is logged and its
                                        // image div left out, but the item's description and price
                                        // are still rendered.
                                        AssociatedItemsContentBuilder._logger.error("An error occurred processing the image for item id of [" + aItemResult.getItemId() + "].", ex);
                                    }

                                    builder.append("<p class=\"associated-item-details\">");
                                    builder.append(aItemResult.getDescription());
                                    builder.append("<br>");
                                    builder.append(aItemResult.getItemPrice());
                                    builder.append("</p>");
                                    builder.append("</div>");
                                }

                                builder.append("</div></body></html>");
                                // The content's count is the number of associated items; for
                                // example, three results give a count of 3.
                                htmlContent = new HtmlContent(builder.toString(), associatedItems.size());
                                AssociatedItemsContentBuilder.this._associatedItemsHtmlContent.set(htmlContent);
                                AssociatedItemsContentBuilder.this._infoTabHelper.setTabUpdated(AssociatedItemsContentBuilder.ASSOCIATED_ITEMS);
                            }
                        }

                    }
                };
                Thread t = new Thread(r,  ASSOCIATED_ITEMS);
                // A daemon thread does not keep the JVM alive if destroy is never called.
                t.setDaemon(true);
                t.start();
            }

            // Every non-voided sale line is cast to ISaleReturnLineItem and contributes its item;
            // for example, three lines with one voided give two items.
            List<IItem> items = new ArrayList();

            for (IRetailTransactionLineItem rtLineItem : AssociatedItemsContentBuilder.this._transactionScope.getTransaction().getSaleLineItems()) {
                if (!rtLineItem.getVoid()) {
                    IItem item = ((ISaleReturnLineItem) rtLineItem).getItem();
                    items.add(item);
                }
            }

            AssociatedItemsContentBuilder.this.setItems(items);
        }
    };

    public AssociatedItemsContentBuilder() {
    }

    public HtmlContent buildHtmlContent() {
        // Returns the last rendered HTML without waiting for a rebuild in progress.
        return (HtmlContent)this._associatedItemsHtmlContent.get();
    }

    @PreDestroy
    public synchronized void destroy() {
        if (this._running.get()) {
            this._running.set(false);
            this._infoTabHelper.setTabUpdated(ASSOCIATED_ITEMS);
            this.notify();
        }

        this.deregisterEventHandlers();
    }

    /**
     * Nothing is built until init registers the handler and a matching line item event arrives.
     */
    public void init() {
        this.registerEventHandlers();
    }

    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData() {
        List<AssociatedItemResult> results = (List)this._itemResults.get();
        return CompositeObject.make(results, ViewElementType.valueOf(ASSOCIATED_ITEMS));
    }

    protected void deregisterEventHandlers() {
        // Deregistration uses a descriptor with the same name as the one used in
        // registerEventHandlers.
        EventDescriptor privilegedDescriptor = new EventDescriptor("PrivilegedEventDescriptor");
        this._eventManager.deregisterEventHandler(this._addOrVoidSaleItemListener, privilegedDescriptor);
    }

    protected void registerEventHandlers() {
        // Matches additions whose payload is a sale/return line item, or void-flag changes whose
        // source is a sale/return line item.
        IEventConstraint addConstraint = Constraints.and(IPosTransaction.ADD_RETAILTRANSACTIONLINEITEMS.toConstraint(), new PayloadClassConstraint(ISaleReturnLineItem.class));
        IEventConstraint voidConstraint = Constraints.and(IRetailTransactionLineItem.SET_VOID.toConstraint(), new SourceInstanceOfConstraint(ISaleReturnLineItem.class));
        IEventConstraint addOrVoidConstraint = Constraints.or(addConstraint, voidConstraint);
        EventDescriptor privilegedDescriptor = new EventDescriptor("PrivilegedEventDescriptor");
        this._eventManager.registerEventHandler(this._addOrVoidSaleItemListener, privilegedDescriptor, addOrVoidConstraint);
    }

    synchronized void setItems(List<IItem> argItems) {
        // Replaces any list not yet taken and wakes the worker; synchronized because wait and
        // notify require this object's monitor.
        this._items = argItems;
        this.notify();
    }
}
