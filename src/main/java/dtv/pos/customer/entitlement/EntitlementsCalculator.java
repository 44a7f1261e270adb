/*
 * Recalculates entitlement coupon price modifiers on a retail transaction's sale lines when its
 * lines change. handleLineItemEvent fetches the coupons, builds a Snapshot of eligible lines and
 * non-blocked deals through createSnapshot, and compares it with the snapshot kept from the
 * previous call. A match only re-subtracts the existing modifiers from unit prices. A difference
 * voids the active entitlement modifiers and hands the coupons and eligible lines to the base
 * class's handleEtlCouponResult. The two instance fields carry state between calls, so each result
 * depends on the previous call on the same instance.
 */
package dtv.pos.customer.entitlement;

import dtv.pos.coupon.CouponAppliedStatus;
import dtv.pos.coupon.CouponResult;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.pricing.AbstractEntitlementCalculator;
import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pricing2.Snapshot;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * This calculator extends the super class to adapt/override the mechanism to calculate entitlement coupon price
 * modifiers.
 */
public class EntitlementsCalculator extends AbstractEntitlementCalculator {

    @Inject
    private PromoteOfflineHelper promoteHelper_;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private AccountManager _amProvider;

    /**
     * Snapshot from the last call that took the recalculation path. It is null until then, and
     * cleared when a customerless transaction has no coupons.
     */
    private Snapshot _prevSnapShot = null;
    /**
     * Eligible lines from the latest createSnapshot call, rebuilt on every call that has coupons,
     * including calls whose snapshot matches.
     */
    private List<ISaleReturnLineItem> _validSaleLines = null;

    /**
     * Handle the line items event and calculate entitlement price modifiers. When the entitlement coupon list is empty, then the
     * line items will be returned as is (without modification). Otherwise, if the snapshot is unchanged, the existing
     * entitlement modifiers are applied to the unit prices again; if it changed, the existing entitlement modifiers are voided
     * and the entitlement coupons are re-applied. The line items array is returned in every case.
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(
            IRetailTransactionLineItem[] argRtlTransLineItems) {
        // Lines pass through untouched when the injected helper reports enabled, or when there are
        // none. An empty array also keeps the element-zero lookup below from failing.
        if (promoteHelper_.getEnabled() || argRtlTransLineItems == null
                || argRtlTransLineItems.length == 0) {
            return argRtlTransLineItems;
        }
        IRetailTransaction retailTrans = (IRetailTransaction) argRtlTransLineItems[0]
                .getParentTransaction();
        // Coupons keyed by deal ID and cached in the transaction scope; an empty map comes back
        // when nothing is cached and there is no loyalty card.
        Map<String, CouponResult> etlCouponList = EntitlementsHelper.getEntitlementCoupons(retailTrans, _transactionScope);
        if (etlCouponList != null && !etlCouponList.isEmpty()) {
            // Only sale/return lines take part; other line types are left out of the snapshot but
            // stay in the returned array.
            List<ISaleReturnLineItem> lineItems = Arrays.asList(argRtlTransLineItems).stream()
                    .filter(ISaleReturnLineItem.class::isInstance)
                    .map(ISaleReturnLineItem.class::cast)
                    .collect(Collectors.toList());
            Snapshot snapshot = createSnapshot(lineItems, etlCouponList);

            if (snapshot.equals(_prevSnapShot)) {
                // unchanged snapshot: apply the existing entitlement modifiers to the unit prices again
                for (ISaleReturnLineItem saleLine : _validSaleLines) {
                    if (saleLine.getDisallowDealFlag()) {
                        continue;
                    }
                    // Each active entitlement modifier takes its deal amount per unit off the unit
                    // price, at six decimals rounded half-up. For example, a unit price of 10.00,
                    // a deal amount of 3.00 and a quantity of 2 give 3.00 / 2 = 1.500000 and a new
                    // unit price of 8.500000.
                    saleLine.getRetailPriceModifiers().stream().filter(retailMod ->
                            RetailPriceModifierReasonCode.ENTITLEMENT
                                    .matches(retailMod.getRetailPriceModifierReasonCode())
                                    && !retailMod.getVoid())
                            .forEach(retailMod -> saleLine.setUnitPrice(saleLine.getUnitPrice()
                                    .subtract(retailMod.getDealAmount()
                                            .divide(saleLine.getQuantity(), 6, RoundingMode.HALF_UP))));
                }
                return argRtlTransLineItems;
            } else {
                // The snapshot is stored before the early return below, so an identical next call
                // takes the unchanged path even when this call finds no eligible lines.
                _prevSnapShot = snapshot;
                if (snapshot.items.isEmpty()) { // if no valid item to apply deals then set the coupons as not-applied
                    etlCouponList.entrySet().stream()
                            .filter(entry -> CouponAppliedStatus.APPLIED.equals(entry.getValue().getAppliedStatus()))
                            .forEach(coupon -> coupon.getValue().setAppliedStatus(CouponAppliedStatus.NOT_APPLIED));

                    // refresh the transaction coupons tab
                    if (_tabHelper.isPresent()) {
                        // The tab is flagged as updated only when the optional tab helper is
                        // present.
                        _tabHelper.get().setTabUpdated(
                                "TRANSACTION_COUPONS");
                    }
                    return argRtlTransLineItems;
                }
                for (ISaleReturnLineItem saleLine : _validSaleLines) {
                    for (IRetailPriceModifier retailMod : saleLine
                            .getRetailPriceModifierByTypeCode(
                                    RetailPriceModifierReasonCode.ENTITLEMENT.getName())) {
                        // Every active entitlement modifier on a line that allows deals is voided
                        // and its four amounts zeroed, so no earlier entitlement pricing stays
                        // active before the coupons are reapplied.
                        if (!retailMod.getVoid() && !saleLine.getDisallowDealFlag()) {
                            retailMod.setVoid(true);
                            retailMod.setAmount(NumberUtils.ZERO);
                            retailMod.setPriceChangeAmount(NumberUtils.ZERO);
                            retailMod.setExtendedAmount(NumberUtils.ZERO);
                            retailMod.setDealAmount(NumberUtils.ZERO);
                        }
                    }
                    // The extended amount is recomputed for every eligible line, including
                    // disallow-deal lines: a unit price of 8.50 and a quantity of 2 give 17.00.
                    saleLine.setExtendedAmount(saleLine.getUnitPrice().multiply(saleLine.getQuantity()));
                }

                // The base class gets the full coupon map, including blocked coupons that
                // createSnapshot left out of the deals.
                handleEtlCouponResult(etlCouponList, _validSaleLines, retailTrans);
            }

            return argRtlTransLineItems;
        } else {
            // without entitlement coupons, reset the previous snapshot when the transaction has no customer
            if (retailTrans.getCustomerParty() == null) {
                // With a customer on the transaction, the old snapshot is kept. Without one, it is
                // cleared, and under the equals contract no snapshot matches null, so the next
                // call with coupons recalculates.
                _prevSnapShot = null;
            }
            return argRtlTransLineItems;
        }
    }

    /**
     * Create a snapshot from {@code argLineItems} and {@code argEtlCouponList}.
     *
     * @param argLineItems
     * @param argEtlCouponList
     * @return snapshot
     */
    protected Snapshot createSnapshot(List<ISaleReturnLineItem> argLineItems,
            Map<String, CouponResult> argEtlCouponList) {
        // Reset on every call; handleLineItemEvent reads this list right afterwards on both paths.
        _validSaleLines = new ArrayList<>();
        Snapshot snapshot = new Snapshot();
        lineLoop:
        for (ISaleReturnLineItem lineItem : argLineItems) {

            if (lineItem.getReturn() || lineItem.getVoid()) {
                continue;
            }

            if (lineItem.getItem() instanceof INonPhysicalItem) { // skip deposit and payment items
                INonPhysicalItem npItem = (INonPhysicalItem) lineItem.getItem();
                if (NonPhysicalItemSubType.DEPOSIT.matches(npItem.getNonPhysicalItemSubtype())
                        || NonPhysicalItemSubType.PAYMENT
                                .matches(npItem.getNonPhysicalItemSubtype())
                        || NonPhysicalItemSubType.DEPOSIT_REFUND
                                .matches(npItem.getNonPhysicalItemSubtype())) {
                    continue;
                }
            }
            ICustomerItemAccountModifier customerAccountModifier = lineItem
                    .getCustomerAccountModifier();
            // A line tied to a customer account is dropped when a matching account among all
            // account models has a known state that is not open. An unresolved state, or no
            // matching account, keeps the line eligible.
            if (customerAccountModifier != null) {
                CustomerAccountId targetId = customerAccountModifier.getCustomerAccountIdObject();

                for (ICustomerAccountMaintModel accountModel : _amProvider.getAllCustomerAccountModels(true)) {
                    ICustomerAccount account = accountModel.getAccount();
                    if (targetId.equals(account.getObjectId())) {
                        CustomerAccountStateType accountState = CustomerAccountStateType
                                .forName(account.getCustAccountStateCode());
                        if (accountState != null && !accountState.isOpen()) {
                            // The labelled continue skips the whole line, not just the inner
                            // account loop.
                            continue lineLoop; // disallow if the customer account is not open
                        }
                    }
                }
            }
            // Each eligible line enters both the snapshot and _validSaleLines, so the two keep the
            // same order.
            snapshot.items.add(new Snapshot.SItem(lineItem.getItemId(), lineItem.getUnitPrice(),
                    lineItem.getQuantity(), lineItem, null));
            _validSaleLines.add(lineItem);
        }
        // Deals come from every coupon whose status is not BLOCKED. For example, coupons A
        // (APPLIED) and B (BLOCKED) yield one deal, carrying A's deal ID.
        argEtlCouponList.entrySet().stream().filter(entry ->
                !entry.getValue().getAppliedStatus().equals(CouponAppliedStatus.BLOCKED))
                .forEach(entry -> snapshot.getDeals().add(new Snapshot.Deal(entry.getValue().getDealId())));

        return snapshot;
    }

}
