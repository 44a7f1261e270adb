/*
 * Builds a read-only form model for one offline transaction. The constructor first derives a sale
 * item count and a signed total from the non-voided sale/return items. It then fills one mixed
 * list of display rows and registers the form fields. Most getters read straight through to the
 * wrapped transaction, but the count, total and line items are computed once at construction and
 * never refreshed. The row list holds sale/return rows first, each followed by a comment row when
 * it has text, then tender rows in the same pattern. Voided rows appear only when configuration
 * allows it.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * The OfflineTransactionEditModel is the model containing field information for an offline transaction.
 * <p> 
 * 
 */
public class OfflineTransactionEditModel extends BasicEditModel {

    /**
     * Keys used with addField below; each matches a getter on this model for the same property,
     * for example customerEmail and getCustomerEmail, or transStatus and getTransStatus.
     */
    public static final String TRANSACTION_COMMENTS = "transactionComments";
    public static final String CUSTOMER_EMAIL = "customerEmail";
    public static final String RTL_LOC_ID = "retailLocationId";
    public static final String TIMESTAMP_BEGIN = "timestampBegin";
    public static final String TIMESTAMP_END = "timestampEnd";
    public static final String UUID = "uuid";
    public static final String WKSTN_ID = "workstationId";
    public static final String SALE_ITEM_COUNT = "saleItemCount";
    public static final String TRANS_TOTAL = "transactionTotal";
    public static final String LINE_ITEMS = "lineItems";
    public static final String TRANS_STATUS = "transStatus";
    private ITransaction _offlineTrans;
    private BigDecimal _saleItemCount;
    private BigDecimal _transTotal;
    /**
     * Rows for display, filled once by initializeItemList. Elements are SaleReturnItemModel,
     * TenderItemModel or comment models, so the element type is Object.
     */
    private List<Object> _lineItems = new ArrayList<>();
    @Inject private SysConfigAccessor _sysConfig;

    public OfflineTransactionEditModel(ITransaction argTransaction) {
        super(null, null);
        _offlineTrans = argTransaction;
        // Counts non-voided sales only: returns map to zero and voids are filtered out, so items
        // [sale, return, voided sale] give 1. An empty item list reduces to BigDecimal.ZERO.
        _saleItemCount = _offlineTrans.getSaleReturnItems().stream()
            .filter(i -> !i.isVoid())
            .map(i -> i.isReturn() ? BigDecimal.ZERO : BigDecimal.ONE)
            .reduce(BigDecimal.ZERO, BigDecimal::add); 
        // Sums non-voided amounts with returns negated. For example, sale 10.00, return 4.00 and
        // voided sale 5.00 give 10.00 - 4.00 = 6.00. An empty list gives zero.
        _transTotal = _offlineTrans.getSaleReturnItems().stream()
            .filter(i -> !i.isVoid())
            .map(i -> i.isReturn() ? i.getAmount().negate() : i.getAmount())
            .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Must run before the LINE_ITEMS field is defined below, because that field's possible
        // values are the list built here.
        initializeItemList();       
        addField(TRANSACTION_COMMENTS, String.class, 12);
        addField(CUSTOMER_EMAIL, String.class, 12);
        addField(RTL_LOC_ID, Integer.class, 12);
        addField(TIMESTAMP_BEGIN, Date.class, 12);
        addField(TIMESTAMP_END, Date.class, 12);
        addField(UUID, String.class, 12);
        addField(WKSTN_ID, Integer.class, 12);
        addField(SALE_ITEM_COUNT, Integer.class, 12);
        addField(TRANS_TOTAL, BigDecimal.class, 12);
        addField(TRANS_STATUS, String.class, 12);
        addField(LINE_ITEMS, List.class, 12);
        // Hands the rows built by initializeItemList to the line item field as its possible
        // values.
        getFieldDef(LINE_ITEMS).setEnumeratedPossibleValues(getLineItems());
        initializeFieldState();
    }

    public String getCustomerEmail() {
        return _offlineTrans.getCustomerEmail();
    }

    public List<Object> getLineItems() {
        return _lineItems;
    }

    public Integer getRetailLocationId() {
        return _offlineTrans.getRetailLocationId();
    }

    public BigDecimal getSaleItemCount() {
        return _saleItemCount;
    }

    public Date getTimestampBegin() {
        return _offlineTrans.getTimestampBegin();
    }

    public Date getTimestampEnd() {
        return _offlineTrans.getTimestampEnd();
    }

    public String getTransactionComments() {
        return _offlineTrans.getComments();
    }

    public BigDecimal getTransactionTotal() {
        return _transTotal;
    }

    /**
     * Picks a translation key from the cancelled flag and resolves it to view text, so the status
     * is returned as localized text rather than as a code.
     */
    public String getTransStatus() {
        String key = _offlineTrans.isCancelled() ? "_offlineTransStatusCanceled"
            : "_offlineTransStatusComplete";
        return FF.getTranslatable(key).toString(OutputContextType.VIEW);
    }

    public String getUuid() {
        return _offlineTrans.getUuid();
    }

    public Integer getWorkstationId() {
        return _offlineTrans.getWorkstationId();
    }

    /**
     * For each sale/return item, resolves the catalog item and appends a SaleReturnItemModel. When
     * the item has comment text, an OfflineLineItemCommentsModel follows directly after it. Rows
     * are collected locally and appended to _lineItems in one step at the end.
     */
    protected void addSaleReturnItems() {
        List<Object> list = new ArrayList<>();

        for (ISaleReturnItem saleItem : _offlineTrans.getSaleReturnItems()) {
            // skip any voided line item if setting does not permit them to be displayed.
            if (saleItem.isVoid() && !_sysConfig.displayVoidedLineItems()) {
                continue;
            }
            IItem item;

            // Try to find the item
            // - If not found and allow unknown items is enabled, use the default unknown item.
            // - If not found and allow unknown items is disabled, create an empty IItem.
            item = ItemLocator.getLocator().lookupItem(saleItem.getItemId());
            // Item not found. If item-not-on-file is allowed and a default id is configured, the
            // default item is used and gets the placeholder description only when its own is
            // empty. Otherwise an empty item carrying the sale's item id is created and always
            // gets the placeholder description.
            if (item == null) {
                // not on file
                if (ConfigurationMgr.getAllowItemNotOnFile() &&
                    !StringUtils.isEmpty(_sysConfig.getItemNotOnFileDefaultId())) {
                    item = ItemLocator.getLocator().lookupInItemTable(_sysConfig.getItemNotOnFileDefaultId());
                    if (StringUtils.isEmpty(item.getDescription())) {
                        item.setDescription("_offlineItemNotOnFile");
                    }
                } else {
                    item = ItemLocator.getLocator().getEmptyItem(saleItem.getItemId());
                    item.setDescription("_offlineItemNotOnFile");
                }
            }
            SaleReturnItemModel model = new SaleReturnItemModel(saleItem, item);
            
            list.add(model);

            // if the line item has a comment, explicitly include that
            if (!StringUtils.isEmpty(saleItem.getComments())) {
                IOfflineLineItemComments comment = new OfflineLineItemCommentsModel(saleItem, saleItem
                    .getComments());
                list.add(comment);
            }
        }

        _lineItems.addAll(list);
    }

    /**
     * Same pattern as addSaleReturnItems but for tenders, with no item lookup. Because of the call
     * order in initializeItemList, these rows come after all sale/return rows.
     */
    protected void addTenders() {
        List<Object> list = new ArrayList<>();

        for (ITender tender : _offlineTrans.getTenders()) {
            // skip any voided line item if setting does not permit them to be displayed.
            if (tender.isVoid() && !_sysConfig.displayVoidedLineItems()) {
                continue;
            }
            TenderItemModel tenderModel = new TenderItemModel(tender);
            list.add(tenderModel);

            // if the tender has a comment, explicitly include that
            if (!StringUtils.isEmpty(tender.getComments())) {
                IOfflineLineItemComments comment = new OfflineLineItemCommentsModel(tender, tender
                    .getComments());
                list.add(comment);
            }
        }
        _lineItems.addAll(list);
    }

    /**
     * Call order sets the row order of the list: every sale/return row, with its comment, comes
     * before every tender row.
     */
    protected void initializeItemList() {
        addSaleReturnItems();
        addTenders();
    }
}
