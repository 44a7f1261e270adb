package dtv.pos.common;

import dtv.pos.coupon.CouponResult;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.util.IReceiptSource;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keys for transaction scoped values. These values have a lifecycle that starts when a transaction
 * transitions to {@code in-progress} from some other transaction status and ends when a
 * transaction's status transitions from {@code in-progress} to some other status. The exception to
 * this is keys for the current transaction. Those have a lifecycle that is a subset of an
 * {@code in-progress} transaction.
 *
 */
public final class TransactionScopeKeys {

    /**
     * Each key pairs a value type with a fixed name. Keys for lists and maps are built from the
     * raw List or Map class because a class literal cannot carry element types. Their declared
     * generic types are therefore unchecked, and a caller storing the wrong element type will not
     * be stopped when the value is stored. Key names must stay unique within transaction scope,
     * since two keys with the same name would address the same value. Some names differ from their
     * constant names, for example RETURNING_WITH_GIFT_RCPT_FLAG. Any code that looks a value up by
     * name must use the string, not the constant name.
     */
    public static final ValueKey<IPersistablesBag> PERSISTABLES_BAG = new ValueKey<IPersistablesBag>(
            IPersistablesBag.class, "PERSISTABLES_BAG");

    /**
     * retrieved from CORE for Transaction Based associate commissions
     */
    public static final ValueKey<List<IEmployee>> DEFAULT_COMMISSIONED_ASSOCIATES =
            new ValueKey(List.class, "DEFAULT_COMMISSIONED_ASSOCIATES");

    /**
     * flag for current transaction returning items with a gift receipt
     */
    public static final ValueKey<Boolean> RETURNING_WITH_GIFT_RECEIPT =
            new ValueKey<Boolean>(Boolean.class, "RETURNING_WITH_GIFT_RCPT_FLAG");

    /**
     * the current tender input
     */
    public static final ValueKey<IXstEvent> SAVED_TENDER_INPUT =
            new ValueKey<IXstEvent>(IXstEvent.class, "SAVED_TENDER_INPUT");

    /**
     * the customer tax exemption id value that is driving the current transaction's line-item tax
     * exemptions (can be an override)
     */
    public static final ValueKey<ITaxExemption> CURRENT_TRANSACTION_TAX_EXEMPTION =
            new ValueKey<ITaxExemption>(ITaxExemption.class, "CURRENT_TRANSACTION_TAX_EXEMPTION");

    /**
     * the customer's tax exemption information from CORE
     */
    public static final ValueKey<List<ITaxExemption>> CUSTOMER_TAX_EXEMPTIONS =
            new ValueKey(List.class, "CUSTOMER_TAX_EXEMPTIONS");

    /**
     * the data model for the currently active registry
     */
    public static final ValueKey<RegistryDataModel> GIFT_REGISTRY =
            new ValueKey<RegistryDataModel>(RegistryDataModel.class, "GIFT_REGISTRY");

    /**
     * list of gift receipt being printed for transaction return
     */
    public static final ValueKey<GiftReceiptDataList> GIFT_RECEIPTS =
            new ValueKey<GiftReceiptDataList>(GiftReceiptDataList.class, "GIFT_RECEIPTS");

    /**
     * cashier birth date for tender method limits
     */
    public static final ValueKey<Date> CASHIER_BIRTH_DATE =
            new ValueKey<Date>(Date.class, "CASHIER_BIRTH_DATE");

    /**
     * map of coupons that have been approved by CORE in this transaction and their eligible items
     */
    public static final ValueKey<Map<String, CouponResult>> ENTITLEMENT_COUPON_LIST =
            new ValueKey(Map.class, "ENTITLEMENT_COUPON_LIST");

    /**
     * list of items to apply no/percentage off group 1/2 discounts to
     */
    public static final ValueKey<List<List<ISaleReturnLineItem>>> GROUP_DISCOUNT_LIST =
            new ValueKey(List.class, "GROUP_DISCOUNT_LIST");

    /**
     * Tracks whether the remove last item operation has been invoked.
     */
    public static final ValueKey<Boolean> REMOVE_LAST_ITEM_PERFORMED =
            new ValueKey<Boolean>(Boolean.class, "REMOVE_LAST_ITEM_PERFORMED");

    /**
     * Tracks whether the select original credit card prompt has been cancelled by the user. This
     * can happen when the customer does not want the funds to go back on the original credit card.
     */
    public static final ValueKey<Boolean> ORIGINAL_CREDITCARD_SELECTION_SKIPPED =
            new ValueKey<Boolean>(Boolean.class, "ORIGINAL_CREDITCARD_SELECTION_SKIPPED");

    /**
     * List of IItems that the customer eligible to return for a full refund during the self
     * checkout flow.
     */
    public static final ValueKey<List<IItem>> SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS =
            new ValueKey(List.class, "SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS");

    /**
     * The Map that keeps track of the return tender lines with their match orig tender lines.
     */
    public static final ValueKey<Map<ICreditDebitTenderLineItem, ICreditDebitTenderLineItem>> ORIGINAL_CREDITCARD_MAPPING =
            new ValueKey(Map.class, "ORIGINAL_CREDITCARD_MAPPING");

    /**
     * Keeps track of transaction that is performed without use of customer terminal due to their
     * presence , but terminal is setup in attended mode.
     */
    public static final ValueKey<Boolean> CUSTOMER_NOT_PRESENT =
            new ValueKey<Boolean>(Boolean.class, "CUSTOMER_NOT_PRESENT");

    /**
     * currently active receipt sources.
     */
    public static final ValueKey<List<IReceiptSource>> CURRENT_RECEIPT_SOURCE = new ValueKey(
            List.class, "CURRENT_RECEIPT_SOURCE");
}
