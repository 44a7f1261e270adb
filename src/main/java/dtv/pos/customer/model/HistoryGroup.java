package dtv.pos.customer.model;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.layout.ViewCellData.CellColumn;
import dtv.ui.layout.ViewCellData.CellRow;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.IListCell;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.GroupHeader;
import dtv.ui.swing.lists.grouping.GroupItem;
import dtv.ui.swing.lists.grouping.IGroupHeader;
import dtv.util.CurrencyUtils;
import dtv.util.ImageUtils;
import dtv.util.Money;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.math.BigDecimal;
import java.util.Date;

import javax.accessibility.Accessible;
import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.JList;

import oracle.retail.xstore.itm.IHasItemId;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Custom group of purchase history items (one Header).
 *
 */
@SuppressWarnings("serial")
public class HistoryGroup extends Group<HistoryGroup.Header, HistoryGroup.Item> implements Accessible {

    /**
     * Class designed to hold the data for a purchased item and display it in
     * the UI. Each item belongs to some {@link HistoryGroup.Header}.
     */
    public class Item extends GroupItem implements IHasItemId {

        private static final long serialVersionUID = 1L;
        private final boolean isReturn_;
        private final String lineItemType_;
        private final String itemId_;
        private final String itemDescription_;
        private final BigDecimal quantity_;
        private final BigDecimal price_;
        private final Money originalMoneyPrice_;
        private final Date date_;
        private final String associates_;
        private final String itemPictureUrl_;
        private final String registerId_;
        private final String custAcctId_;
        private final String custAcctCode_;
        private final RendererDef _groupRenderer;

        /**
         * Builds the item from {@link CustomerTransHistoryResult} provided by
         * the query result.
         */
        public Item(CustomerTransHistoryResult argData, String groupItemRenderer) {
            // Compares references, so only the Boolean.TRUE instance counts as a return.
            isReturn_ = argData.getReturnFlag() == Boolean.TRUE;
            lineItemType_ = argData.getSaleItemType();
            itemId_ = argData.getItemId();
            itemDescription_ = argData.getItemDescription();
            quantity_ = argData.getQty();
            price_ = argData.getPrice();
            originalMoneyPrice_ = argData.getOriginalMoneyPrice();
            date_ = argData.getTransactionDate();
            associates_ = argData.getAssociates();
            registerId_ = argData.getWorkstationId();
            custAcctId_ = argData.getCustAcctId();
            custAcctCode_ = argData.getCustAcctCode();
            ItemId id = new ItemId();
            id.setItemId(itemId_);
            // Runs one item lookup per history line. An unknown item gives no picture URL, and
            // getItemPicture gets null.
            IItem item = (IItem) DataFactory.getObjectByIdNoThrow(id);
            itemPictureUrl_ = (item == null) ? null : ItemImageFeature.PURCHASE_HISTORY.getImageUrl(item);
            // A name that is not a ViewElementType constant makes valueOf throw
            // IllegalArgumentException. A null name falls back to the default item renderer.
            ViewElementType viewType = ViewElementType.valueOf(groupItemRenderer != null ? groupItemRenderer : "CUSTOMER_HISTORY_GROUP_ITEM");
            _groupRenderer = new RendererDef(viewType);
        }

        /**
         * Returns the list of associates involved with the transaction, or null
         * if none were recorded.
         */
        public String getAssociatesList() {
            return associates_;
        }

        /** Returns the code of the customer account. */
        public String getCustAcctCode() {
            return custAcctCode_;
        }

        /** Returns the ID of the customer account. */
        public String getCustAcctId() {
            return custAcctId_;
        }

        /** Returns the date the item was purchased */
        public String getDatePurchased() {
            return _formattables.getSimpleFormattable(date_, FormatterType.DATE_MEDIUM)
                    .toString(OutputContextType.VIEW);
        }

        /**
         * Returns the itemDescription
         */
        public String getItemDescription() {
            return itemDescription_;
        }

        /**
         * returns the item ID
         */
        @Override
        public String getItemId() {
            return itemId_;
        }

        /**
         * Returns an image icon for the item or <code>null</code> if the item
         * image could not be found.
         */
        public Icon getItemPicture() {
            return ImageUtils.getImageIcon(itemPictureUrl_);
        }

        /**
         * Returns the line item type.
         */
        public String getLineItemType() {
            return lineItemType_;
        }

        /** Returns the {@link Money} price of the item - may be {@code null} **/
        public Money getOriginalMoneyPrice() {
            return originalMoneyPrice_;
        }

        /**
         * Returns the price
         */
        public BigDecimal getPrice() {
            return price_;
        }

        /** Returns a user-friendly label for the price. */
        public String getPriceLabel() {
            return _formattables.getSimpleFormattable(price_, FormatterType.MONEY)
                    .toString(OutputContextType.VIEW);
        }

        /**
         * Returns the quantity
         */
        public BigDecimal getQuantity() {
            return quantity_;
        }

        /** Returns an appropriate label for the quantity purchased. */
        public String getQuantityLabel() {
            return _formattables.getSimpleFormattable(quantity_, FormatterType.DECIMAL)
                    .toString(OutputContextType.VIEW);
        }

        /** Returns the register ID. */
        public String getRegisterId() {
            return registerId_;
        }

        /**
         * Returns {@code true} if the transaction result was a return
         * transaction.
         */
        public boolean isReturnLineItem() {
            return isReturn_;
        }

        @Override
        protected CellRow getRowData() {
            // _seedList is shared by the whole group, so the renderer is set again before every
            // render.
            _seedList.putClientProperty("CellRendererDef", _groupRenderer);
            IListCell listCell = (IListCell) _viewElementFactory.getListCellRendererComponent(_seedList, this, 1, false, false);
            StringBuilder content = new StringBuilder();
            CellRow rowData = listCell.getCellData().getCellRow(0);
            for(int columnIndex=0; columnIndex < rowData.getColumnCount(); columnIndex++) {
                CellColumn columnData = rowData.getCellColumn(columnIndex);
                // Each non-empty text is prefixed with ", ", so the name starts with a separator.
                // For example, "Shirt" and "2" give ", Shirt, 2".
                if (columnData.getDisplayText() != null && !columnData.getDisplayText().isEmpty()) {
                    content.append(", " + columnData.getDisplayText());
                }

                // Icon descriptions are appended with "," and no space, after being formatted for
                // the VIEW context.
                if (columnData.getImageIcon() != null && columnData.getImageIcon().getDescription() != null) {
                    String icon = _formattables.getSimpleFormattable(columnData.getImageIcon().getDescription())
                            .toString(OutputContextType.VIEW);
                    content.append("," + icon);
                }
            }

            getAccessibleContext().setAccessibleName(content.toString());
            return listCell.getCellData().getCellRow(0);
        }
    }

    /**
     * Header of a group of purchased items, holding the transaction data and
     * the totals of its items.
     */
    public class Header extends GroupHeader {

        private static final long serialVersionUID = 1L;
        private final Date date_;
        private final long transSeq_;
        private final String associates_;
        private final String retailLocationId_;
        private BigDecimal total_;
        private BigDecimal originalCurrencyTotal_;
        private String originalCurrencyId_;
        private final String locationType_;
        private RendererDef _renderer;

        /**
         * Builds the header from a {@link CustomerTransHistoryResult} result.
         */
        public Header(CustomerTransHistoryResult argData, String groupHeaderRenderer) {
            date_ = argData.getTransactionDate();
            transSeq_ = argData.getTransSeq();
            associates_ = argData.getAssociates();
            retailLocationId_ = argData.getRetailLocationId();
            // Totals start at zero and only grow through addPrice and addOriginalCurrencyPrice. A
            // null argument to either throws NullPointerException.
            total_ = BigDecimal.ZERO;
            originalCurrencyTotal_ = BigDecimal.ZERO;
            originalCurrencyId_ = argData.getOriginalCurrencyId();
            locationType_ = argData.getLocationType();
            ViewElementType viewType = ViewElementType.valueOf(groupHeaderRenderer != null ? groupHeaderRenderer : "CUSTOMER_HISTORY_GROUP_HEADER");
            _renderer = new RendererDef(viewType);
        }

        /**
         * Adds the original currency equivalent of the price to the total for
         * this header.
         *
         * @param argOriginalPrice
         *            the price equivalent to add in the original currency, not
         *            <code>null</code>
         */
        public void addOriginalCurrencyPrice(BigDecimal argOriginalPrice) {
            originalCurrencyTotal_ = originalCurrencyTotal_.add(argOriginalPrice);
        }

        /**
         * Adds the price to the total for this header.
         */
        public void addPrice(BigDecimal price) {
            total_ = total_.add(price);
        }

        /**
         * Every pair of headers compares as equal, so sorting by any column leaves them unranked.
         */
        @Override
        public int compareTo(IGroupHeader h2, int column) {
            // This group does not sort, so just return 0
            return 0;
        }

        /**
         * Identity is the transaction sequence only; date, location and totals are ignored.
         */
        @Override
        public boolean equals(Object argObj) {
            if (argObj == this) {
                return true;
            }
            if (!(argObj instanceof Header)) {
                return false;
            }
            Header h = (Header) argObj;
            return transSeq_ == h.transSeq_;
        }

        /**
         * Returns the list of associates involved with the transaction, or null
         * if none were recorded.
         */
        public String getAssociates() {
            return associates_;
        }

        /**
         * Returns the date the items were purchased.
         */
        public Date getDate() {
            return date_;
        }

        /**
         * Returns the location type.
         */
        public String getLocationType() {
            return locationType_;
        }

        /**
         * Returns the total price of all items in the original currency.
         */
        public BigDecimal getOriginalCurrencyTotal() {
            return originalCurrencyTotal_;
        }

        /**
         * Returns the total price of all items in the original currency, or
         * {@code null} if there is no original currency.
         */
        public Money getOriginalMoneyTotal() {
            Money originalTotal = null;
            // Returns null whenever no currency id was recorded, even if an original total has
            // built up.
            if (originalCurrencyId_ != null) {
                originalTotal = new Money(getOriginalCurrencyTotal(), CurrencyUtils.getCurrency(originalCurrencyId_));
            }
            return originalTotal;
        }

        /**
         * Returns the retail location ID.
         */
        public String getRetailLocationId() {
            return retailLocationId_;
        }

        /**
         * Returns the total price of all items.
         */
        public BigDecimal getTotal() {
            return total_;
        }

        /**
         * Returns the transaction sequence ID
         */
        public long getTransSeq() {
            return transSeq_;
        }

        @Override
        public int hashCode() {
            // Truncates the long to int. Sequences that differ by a multiple of 2^32 share a hash,
            // but equals still tells them apart.
            return (int) transSeq_;
        }

        /**
         * Nulls sort first. Values of mixed or unlisted types compare by toString, so Long 10
         * against BigDecimal 9 compares "10" with "9" and sorts first.
         */
        protected int compare(Object o1, Object o2) {
            int result;
            if (o1 == null && o2 == null) {
                return 0;
            }

            if (o1 == null) {
                return -1;
            }

            if (o2 == null) {
                return 1;
            }

            if (o1 instanceof String && o2 instanceof String) {
                String s1 = (String) o1;
                String s2 = (String) o2;
                result = s1.compareTo(s2);
            } else if (o1 instanceof BigDecimal && o2 instanceof BigDecimal) {
                BigDecimal b1 = (BigDecimal) o1;
                BigDecimal b2 = (BigDecimal) o2;
                result = b1.compareTo(b2);
            } else if (o1 instanceof Date && o2 instanceof Date) {
                Date d1 = (Date) o1;
                Date d2 = (Date) o2;
                result = d1.compareTo(d2);
            } else if (o1 instanceof Long && o2 instanceof Long) {
                Long l1 = (Long) o1;
                Long l2 = (Long) o2;
                result = l1.compareTo(l2);
            } else {
                result = o1.toString().compareTo(o2.toString());
            }

            return result;
        }

        @Override
        protected CellRow getRowData() {
            _seedList.putClientProperty("CellRendererDef", _renderer);
            IListCell listCell = (IListCell) _viewElementFactory.getListCellRendererComponent(_seedList, this, 1, false, false);
            // Unlike the item row, only display text goes into the header's accessible name; icons
            // are left out.
            StringBuffer content = new StringBuffer();
            CellRow rowData = listCell.getCellData().getCellRow(0);
            for(int columnIndex=0; columnIndex < rowData.getColumnCount(); columnIndex++) {
                CellColumn columnData = rowData.getCellColumn(columnIndex);
                if (columnData.getDisplayText() != null && !columnData.getDisplayText().isEmpty()) {
                    content.append(", " + columnData.getDisplayText());
                }
            }

            getAccessibleContext().setAccessibleName(content.toString());
            return listCell.getCellData().getCellRow(0);
        }
    }

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger(HistoryGroup.class);

    private final Header historyHeader_;
    @Inject private IViewElementFactory _viewElementFactory;
    @Inject private FormattableFactory _formattables;
    private JList<?> _seedList = new DtvList();

    /**
     * Creates a new group with a header built from the given result.
     */
    public HistoryGroup(CustomerTransHistoryResult argHeader, String groupHeaderRenderer) {
        // Injection is forced first, so _viewElementFactory and _formattables are set before any
        // header or item can render.
        InjectionHammer.forceAtInjectProcessing(this);
        historyHeader_ = new Header(argHeader, groupHeaderRenderer);
        setHeader(historyHeader_);
    }

    /**
     * Adds the item to the group and its prices to the header totals.
     *
     * @param itemData
     *            The data of the item to add to the group.
     * @param groupItemRenderer
     *            The renderer name for the item, or {@code null} for the default.
     */
    public void addHistoryItem(CustomerTransHistoryResult itemData, String groupItemRenderer) {
        // The item is always added. Only a null price or original price is left out of the header
        // totals. For example, prices 5.00, null and 3.00 give a total of 8.00.
        addItem(new Item(itemData, groupItemRenderer));
        if (itemData.getPrice() != null) {
            historyHeader_.addPrice(itemData.getPrice());
        } else {
            LOG.warn("CustomerTranHistoryResult contains a null price.");
        }
        if (itemData.getOriginalCurrencyPrice() != null) {
            historyHeader_.addOriginalCurrencyPrice(itemData.getOriginalCurrencyPrice());
        } else {
            LOG.warn("CustomerTranHistoryResult contains a null original price.");
        }
    }
}
