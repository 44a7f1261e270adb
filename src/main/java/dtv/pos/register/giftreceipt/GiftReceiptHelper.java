package dtv.pos.register.giftreceipt;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class consolidates common gift receipt operations that are used across
 * multiple realms. It exists so modifications to eligibility logic can be made
 * in one spot if need be.
 *
 */
public class GiftReceiptHelper {

    /**
     * Line type codes that may receive a gift receipt. The static block fills it once with the
     * sale and send-sale codes.
     */
    protected static final List<String> ELIGIBLE_ITEM_TYPES;
    /**
     * Holds the class name of this helper
     */
    public static final String SYSTEM_PROPERTY = GiftReceiptHelper.class.getName();

    private static GiftReceiptHelper INSTANCE;

    static {
        GiftReceiptHelper instance = null;
        // A subclass can replace this helper if the system property keyed by this class's name
        // gives its name. The subclass needs an accessible no-argument constructor.
        String className = System.getProperty(SYSTEM_PROPERTY);
        try {
            instance = (GiftReceiptHelper) Class.forName(className).newInstance();
        }
        catch (Exception ex) {
            // Any failure falls back to the base helper. This includes an unset property and a
            // class that is not a GiftReceiptHelper.
            instance = new GiftReceiptHelper();
        }

        // The eligible types are filled only after the instance is built, so a subclass
        // constructor must not read them.
        ELIGIBLE_ITEM_TYPES = new ArrayList<String>();
        ELIGIBLE_ITEM_TYPES.add(SaleItemType.SALE.getName());
        ELIGIBLE_ITEM_TYPES.add(SaleItemType.SEND_SALE.getName());

        INSTANCE = instance;
    }

    /**
     * @return the Singleton instance
     */
    public static GiftReceiptHelper getInstance() {
        return INSTANCE;
    }

    /** Creates a new instance of GiftReceiptHelper */
    protected GiftReceiptHelper() {
    }

    /**
     * Determines whether the supplied object is an instance of
     * ISaleReturnLineItem and eligible for gift receipt generation.
     *
     * @param argLine The object to check
     * @return true if it is a SLI and eligible for gift receipt generation,
     *         false otherwise
     */
    public boolean isEligibleSale(Object argLine) {

        if (!(argLine instanceof ISaleReturnLineItem)) {
            return false;
        }

        boolean eligible = false;
        ISaleReturnLineItem sli = (ISaleReturnLineItem) argLine;

        String saleType = sli.getSaleReturnLineItemTypeCode();
        if (ELIGIBLE_ITEM_TYPES.contains(saleType)) {
            // Voided and returned lines never qualify.
            if (!sli.getVoid() && !sli.getReturn()) {
                IItem item = sli.getItem();
                // A line without an item is excluded, and so is an item flagged not returnable or
                // a non-physical item.
                if (item != null && !item.getOptions().getNotReturnable()
                        && !(item instanceof INonPhysicalItem)) {
                    eligible = true;
                }
            }
        }

        return eligible;

    }
}
