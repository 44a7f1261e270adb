package dtv.pos.register;

import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Locates item definitions using a variety of criteria.
 * 
 */
public class ItemLocator {

    /**
     * Simple interface used by the <code>ItemLocator</code> to fetch item definitions immediately
     * from the database. The fetch is <tt>raw</tt> in that it will not account for offline swap
     * conditions and system days.
     */
    public static interface IRawItemLocator {
        /**
         * Fetches the item with the given id from the database, returning <code>null</code> if no
         * item is found. This method does not account for offline swap conditions or system days
         * when fetching the items.
         * 
         * @param argItemId The id to find.
         * 
         * @return The item with the associated ID. Returns <code>null</code> if no item is found with
         *         the same ID.
         */
        IItem lookupItem(String argItemId);
    }

    /**
     * Primary key for an item within a transaction. Based on the item's identifier and its return
     * flag.
     * 
     * @see ItemLocator#getCurrentItemQuntities(IRetailTransactionLineItem[])
     */
    public static class ItemKey {
        
        private final String _itemId;
        private final boolean _return;

        /**
         * Constructs a new ItemKey using the given sales line.
         * 
         * @param argLineItem The underlying {@link ISaleReturnLineItem} to be used as the basis for
         *            determining the unique characteristics of the line item.
         */
        public ItemKey(ISaleReturnLineItem argLineItem) {
            // The key holds only the item ID and return flag. Lines with the same item on the same
            // side of the transaction share one key.
            _itemId = argLineItem.getItemId();
            _return = argLineItem.getReturn();
        }

        /**
         * Compares the given object to see if it's the same as this object. The other object must be
         * an ItemKey, and the return flag and the item identifier must be equal.
         * 
         * @return <code>true</code> if <code>argOther</code> is an instance of ItemKey and if both
         *         objects represent the same value; <code>false</code> otherwise
         */
        @Override
        public boolean equals(Object argOther) {
            if (argOther instanceof ItemKey) {
                ItemKey other = (ItemKey) argOther;
                // A null item ID equals another null item ID. The same item sold and returned
                // gives two unequal keys.
                return Objects.equals(_itemId, other._itemId) && (_return == other._return);
            } else {
                return false;
            }
        }

        /**
         * Returns the unique identifier of this item key
         * 
         * @return this item key's unique identifier
         */
        public String getItemId() {
            return _itemId;
        }

        /**
         * Returns a hash code for this object. The hash code is computed as a function of the item id
         * and return flag
         * 
         * @return the hash code value for this instance
         */
        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping map lookups consistent.
            return Objects.hash(_itemId, _return);
        }

        /**
         * Returns TRUE if this item is on the return portion of the transaction or FALSE if this item
         * is on the sales portion of the transaction
         * 
         * @return TRUE if this is a return item or FALSE if this is not a return item
         */
        public boolean isReturn() {
            return _return;
        }
    }

    /** Name of the JVM property used to identify the configured locator. */
    private static final String IMPL_CLASS_PROPERTY = "dtv.pos.register.ItemLocator";

    /** Logger for outputting startup information. */
    private static final Logger LOG = LogManager.getLogger(ItemLocator.class);

    /** The configured implementation. */
    private static IItemLocator LOCATOR = null;

    /** The raw item locator for fetching items */
    private static IRawItemLocator RAW_ITEM_LOCATOR = new IRawItemLocator() {

        /** {@inheritDoc} */
        @Override
        public IItem lookupItem(String argItemId) {
            // The configured locator is resolved on each lookup, not when this field is
            // initialised.
            return getLocator().lookupItemRaw(argItemId);
        }
    };

    /**
     * Returns the item type associated with entry used for automatic selection, for example entry
     * of items through barcode scan or associate ID entry.
     * 
     * @return an <code>IHardwareType</code> representing the entry method to use for automatic
     *         selection
     */
    public static IHardwareType getAutomaticEntryMethod() {
        return getLocator().getAutomaticEntryMethod();
    }

    /**
     * Returns the total pricingQty count of a particular item that has already been entered in the
     * current transaction.
     * 
     * @param argTrans The transaction to check
     * @param argItemId the item id of the item for which to show the pricingQty
     * @param argReturn TRUE if this is a return item; FALSE, if not
     * @return The total pricingQty count of the indicated item in the current transaction
     */
    public static BigDecimal getCurrentItemQuantity(IPosTransaction argTrans, String argItemId,
            boolean argReturn) {

        IPosTransaction transToCheck = argTrans;
        BigDecimal pricingQty = BigDecimal.ZERO;

        // An exception while summing is logged, and the quantity gathered so far is returned.
        try {
            // A null transaction returns zero.
            if (transToCheck != null) {
                for (ISaleReturnLineItem saleItem : transToCheck.getLineItems(ISaleReturnLineItem.class)) {
                    // Voided lines and lines on the other side of the sale/return split are
                    // skipped.
                    if ((saleItem.getItemId() != null) && saleItem.getItemId().equals(argItemId) && !saleItem.getVoid()
                            && (saleItem.getReturn() == argReturn)) {
                        pricingQty = NumberUtils.add(pricingQty, saleItem.getQuantity());
                    }
                }
            }
        } catch (Exception ex) {
            LOG.warn("CAUGHT EXCEPTION: " + ex);
        }

        return pricingQty;
    }

    /**
     * Returns the total quantities of each returned or non-returned item that has already been
     * entered in the current transaction.
     * 
     * @param lineItems The transaction lines to check.
     * 
     * @return The total quantity per item and return flag in the current transaction.
     */
    public static Map<ItemKey, BigDecimal>
            getCurrentItemQuntities(IRetailTransactionLineItem[] lineItems) {
        // Quantities of equal keys are summed. For example, non-voided sale lines of item A with 2
        // and 3 give {A, sale}=5, and a return of A for 1 gives {A, return}=1. Collectors.toMap
        // rejects null values, so every counted line needs a quantity.
        return Arrays.stream(lineItems)
                .filter(e -> e instanceof ISaleReturnLineItem)
                .map(ISaleReturnLineItem.class::cast)
                .filter(e -> !e.getVoid())
                .collect(Collectors.toMap(ItemKey::new, ISaleReturnLineItem::getQuantity, BigDecimal::add));
    }

    /**
     * Returns the item type associated with entry used for list selection, for example entry of
     * items through touch.
     * 
     * @return an <code>IHardwareType</code> representing the entry method to use for list
     *         selection
     */
    public static IHardwareType getListSelectionEntryMethod() {
        return getLocator().getListSelectionEntryMethod();
    }

    /**
     * Returns the item locator using the underlying Singleton pattern.
     * 
     * @return The configured item locator.
     */
    public static synchronized IItemLocator getLocator() {
        // Lazy initialisation under the class lock. Once set, the locator is never reloaded.
        if (LOCATOR == null) {
            // A JVM system property may name another implementation. It needs a public no-argument
            // constructor.
            String locatorName = System.getProperty(IMPL_CLASS_PROPERTY,
                    ItemLocatorImpl.class.getName());
            try {
                LOCATOR = (IItemLocator) ItemLocator.class.getClassLoader()
                                                          .loadClass(locatorName)
                                                          .getConstructor()
                                                          .newInstance();
            } catch (Exception ex) {
                LOG.error("Unable to load configured item locator [" + locatorName
                        + "].  Using default", ex);
                // Any failure to load or construct the named class falls back to the default
                // implementation.
                LOCATOR = new ItemLocatorImpl();
            }
        }
        return LOCATOR;
    }

    /**
     * Returns the locator used to find items with the IRawItemLocator interface
     * 
     * @return the raw item locator for fetching items
     */
    public static IRawItemLocator getRawItemLocator() {

        return RAW_ITEM_LOCATOR;
    }

    /**
     * Determines whether or not the item of a line is monetary, as decided by the configured item
     * locator.
     * 
     * @param argLineItem The line item to check
     * @return <code>true</code> if the line's item is monetary; <code>false</code> if it is not
     *         monetary or if the line item is <code>null</code>
     */
    public static boolean isMonetary(ISaleReturnLineItem argLineItem) {
        // A null line yields false without touching the locator.
        return ((argLineItem != null) && getLocator().isMonetary(argLineItem.getItem()));
    }

    /** This constructor will never be called. */
    private ItemLocator() {
        ;
    }
}
