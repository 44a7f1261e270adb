package dtv.pos.pricing;

import dtv.pos.coupon.CouponUtil;
import dtv.pos.customer.CustomerUtil;
import dtv.pricing2.AbstractPricingModel;
import dtv.pricing2.DealActionFactory;
import dtv.pricing2.PricingDeal;
import dtv.util.DateUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.prc.DealId;
import dtv.xst.dao.trl.ICouponLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.pricing.XSTPricingModel;
import dtv.xst.pricing.coupon.CouponValueConfig;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Pricing model for POS transactions. Adds customer group, coupon and document triggers and
 * manufacturer coupon deals.
 * 
 */
public class PosPricingModel extends AbstractPricingModel<IRetailTransactionLineItem, IPosTransaction> implements XSTPricingModel {

    protected static final String CUSTOMER_GROUP_TRIGGER_KEY = "CUSTGROUP";
    /** Trigger key used for coupons on a transaction. */
    protected static final String COUPON_TRIGGER_KEY = "COUPON";
    /** Trigger that is active when a transaction changes state to sale-complete. */
    protected static final String TRANSACTION_SALE_COMPLETE_TRIGGER = "TRANSACTION:SALE_COMPLETE";
    @Inject
    protected PosPricingAdapter pricingAdapter_;
    @Inject
    private DealActionFactory _dealActionFactory;

    /**
     * These are the triggers this model has pushed to the engine. getNativeItems compares them
     * against the triggers found on each pass, so only changes are added or removed.
     */
    protected final Set<String> activeTriggers_ = new HashSet<>();

    /**
     * These are the coupon deals this model has added, keyed by deal id. An entry is reused on
     * later passes instead of being rebuilt.
     */
    protected final Map<String, PricingDeal> activeDeals_ = new HashMap<>();

    /**
     * Constructor.
     * 
     * @param argTransaction POS transaction to be wrapped.
     */
    public PosPricingModel(IPosTransaction argTransaction) {
        super(argTransaction);
    }

    /**
     * Add the sale complete trigger to the current set of triggers.
     */
    public void addTransactionSaleCompleteTrigger() {
        addTrigger(TRANSACTION_SALE_COMPLETE_TRIGGER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PricingDeal> getActiveDeals() {
        return this.getPossibleDeals();
    }

    /**
     * Remove the sale complete trigger from the list of active triggers.
     */
    public void removeTransactionSaleCompleteTrigger() {
        removeTrigger(TRANSACTION_SALE_COMPLETE_TRIGGER);
    }

    protected String couponTrigger(String argType, String argId) {
        // For example, type "DOC" and id "42" give "COUPON:DOC:42".
        return COUPON_TRIGGER_KEY + ":" + argType + ":" + argId;
    }

    protected String customerGroupTrigger(String argCustomerGroup) {
        // For example, group "VIP" gives "CUSTGROUP:VIP".
        return CUSTOMER_GROUP_TRIGGER_KEY + ":" + argCustomerGroup;
    }

    /**
     * Uses the transaction's pricing date property if set, otherwise its business date and begin
     * time.
     */
    protected LocalDateTime determineBeginTime() {
        Date dateTime;

        // When a PRICING_DATE property is present it takes precedence over the business date and
        // begin time.
        IPosTransactionProperty prop = (IPosTransactionProperty) ((IPosTransaction) _nativeTransaction).getProperty("PRICING_DATE");
        if (prop != null) {
            dateTime = prop.getDateValue();
        } else {
            Date date = ((IPosTransaction) _nativeTransaction).getBusinessDate();
            Date time = ((IPosTransaction) _nativeTransaction).getBeginDateTimestamp();
            dateTime = DateUtils.add(date, time);
        }

        // The instant is converted in the JVM default time zone.
        return LocalDateTime.ofInstant(dateTime.toInstant(), ZoneId.systemDefault());
    }

    protected String getCouponTrigger(ICouponLineItem argCouponLineItem) {
        return CouponUtil.makeCouponDealTrigger(argCouponLineItem);
    }

    /**
     * Returns the transaction's line items after bringing the active triggers, targets and coupon
     * deals in line with the transaction.
     */
    protected Collection<IRetailTransactionLineItem> getNativeItems() {

        Collection<IRetailTransactionLineItem> items;
        Set<String> currentTriggers = new HashSet<>();
        Map<String, PricingDeal> currentDeals = new HashMap<>();
        if (_nativeTransaction instanceof IRetailTransaction) {
            IRetailTransaction retailTransaction = (IRetailTransaction) _nativeTransaction;
            IParty customer = retailTransaction.getCustomerParty();

            // Targets are cleared on each pass. With a customer, the customer's targeted deals
            // are then added again.
            if (customer != null) {
                Collection<String> groups = CustomerUtil.getEffectiveCustomerGroups(retailTransaction);
                for (String customerGroup : groups) {
                    String trigger = customerGroupTrigger(customerGroup);
                    currentTriggers.add(trigger);
                }

                clearTargets();
                List<DealId> targetedDealId = customer.getTargetedDeals();
                for (DealId deal : targetedDealId) {
                    addTarget(deal.getDealId());
                }

            } else {
                clearTargets();
            }
        }
        items = ((IPosTransaction) _nativeTransaction).getRetailTransactionLineItems();

        for (IRetailTransactionLineItem item : items) {
            // Voided lines add no trigger or coupon deal, so voiding a coupon drops its trigger
            // and deal on the next pass.
            if (item.getVoid()) {
                continue;
            }

            if (item instanceof ICouponLineItem) {
                ICouponLineItem couponLineItem = (ICouponLineItem) item;
                String trigger = getCouponTrigger(couponLineItem);
                currentTriggers.add(trigger);

                String couponValueCode = couponLineItem.getValueCode();
                if (couponValueCode != null) {

                    CouponValueConfig config = pricingAdapter_.getManufacturersCouponValue(couponValueCode);
                    if (config != null) {
                        // We have to set the deal action factory so that we create usable objects
                        config.setDealActionFactory(_dealActionFactory);

                        String dealId = config.getDealId(couponLineItem.getManufacturerId());
                        // A deal that is already active under this id is reused. Two coupons that
                        // map to the same deal id therefore produce one deal.
                        PricingDeal deal = activeDeals_.get(dealId);
                        if (deal == null) {
                            deal = config.makeDeal(couponLineItem);
                        }
                        if (deal != null) {
                            currentDeals.put(dealId, deal);
                        }
                    }
                }
            }

            else if (item instanceof IDocumentLineItem) {
                IDocumentLineItem docLineItem = ((IDocumentLineItem) item);
                String trigger = couponTrigger(docLineItem.getDocumentType(), docLineItem.getDocumentId());
                currentTriggers.add(trigger);
            }
        }

        // Remove any invalid triggers
        for (String trigger : activeTriggers_.toArray(new String[0])) {
            // remove both tests and consumes the entry, so only new triggers are left for the add
            // loop below. The loop walks a copy because activeTriggers_ changes inside it.
            if (!currentTriggers.remove(trigger)) {
                removeTrigger(trigger);
                activeTriggers_.remove(trigger);
            }
        }

        // Add any triggers we do not have
        for (String trigger : currentTriggers) {
            addTrigger(trigger);
            activeTriggers_.add(trigger);
        }

        // Remove any coupons that are invalid
        for (String dealName : activeDeals_.keySet().toArray(new String[0])) {
            // remove both tests and consumes the entry, so only new deals are left for the add
            // loop below. The loop walks a copy because activeDeals_ changes inside it.
            if (currentDeals.remove(dealName) == null) {
                removeDealById(dealName);
                activeDeals_.remove(dealName);
            }
        }

        // Add any coupons we do not have listed
        for (Map.Entry<String, PricingDeal> deal : currentDeals.entrySet()) {
            addDeal(deal.getValue());
            activeDeals_.put(deal.getKey(), deal.getValue());
        }

        return items;
    }

}
