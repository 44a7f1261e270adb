/*
 * Applies when the current retail transaction owes money back. It looks up the refund tender's
 * accept limits for the current user's primary group and this workstation, and compares the
 * balance against them. The tender id comes from the "tender" parameter and can be replaced by the
 * first available tender of a category with that name. testLineItem, run through testLineItems
 * over ITEM lines, selects the with-receipt settings on any match and the without-receipt settings
 * otherwise. Access is granted only when the balance fits the limits; every other path that has a
 * transaction returns getCurrentAccessLevel().
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderUserSettings;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RefundBalanceTenderAccessCheck extends AbstractPrivilegedVisibilityRule implements ILineItemTester {

    /**
     * Holds the refund tender id set through setParameter. checkVisibilityImpl overwrites it when
     * a category resolves to a tender, and the new value then persists into later checks.
     */
    private String refundTender_ = null;

    @Inject private TenderHelper _tenderHelper;

    @Inject private StationState _stationState;

    /**
     * @return always false for this implementation
     */
    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched case-insensitively; any other name is passed to the
        // superclass.
        if ("tender".equalsIgnoreCase(argName)) {
            // LOCAL_CURRENCY is swapped for TenderHelper's local currency tender id at
            // configuration time, so _tenderHelper must already be injected when parameters are
            // set.
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY")) {
                refundTender_ = _tenderHelper.getLocalCurrencyTenderId();
            } else {
                refundTender_ = argValue.toString();
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Test whether the line item is a payment non-physical item or a return with an original business
     * date. Returned voucher items with an activity configuration never match.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {

        // A returned voucher line whose item has an activity config is rejected before the later
        // tests, even when it would otherwise match as a payment or by its original business date.
        if (((ISaleReturnLineItem) argLineItem).getReturn() && argLineItem instanceof IVoucherSaleLineItem) {
            VoucherRootConfig rootConfig = _tenderHelper.getVoucherRootConfig();

            ActivityConfig actConfig = rootConfig.getActivityConfigForItemId
                    (((ISaleReturnLineItem) argLineItem).getItem().getItemId());

            if (actConfig != null) {
                return false;
            }
        }

        if (((ISaleReturnLineItem) argLineItem).getItem() instanceof INonPhysicalItem) {
            INonPhysicalItem npi = (INonPhysicalItem) ((ISaleReturnLineItem) argLineItem).getItem();

            // Payment non-physical items match whether they are sold or returned.
            if (NonPhysicalItemSubType.PAYMENT.matches(npi.getNonPhysicalItemSubtype())) {
                return true;
            }
        }

        // A return matches only when it carries an original business date; a return without one
        // falls through to false.
        if (((ISaleReturnLineItem) argLineItem).getReturn() && ((ISaleReturnLineItem) argLineItem)
                .getOriginalBusinessDate() != null) {
            return true;
        }

        return false;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        TenderUserSettings settings = null;

        BigDecimal balanceDue = null;

        IRetailTransaction currentTransaction = getCurrentRetailTransaction();

        if (currentTransaction == null) {
            return AccessLevel.DENIED;
        }

        balanceDue = currentTransaction.getAmountDue();

        // A zero or positive balance means nothing is owed back, so no tender limits are checked.
        // For example, a balance due of 10.00 returns the current access level at once.
        if (balanceDue.signum() >= 0) {
            return getCurrentAccessLevel();
        }

        List<? extends IRetailTransactionLineItem> items =
                getCurrentLineItemsByTypeCode(LineItemType.ITEM.getName());

        // This line assumes a current system user exists; that user's primary group selects the
        // tender settings.
        IGroup group = getCurrentSystemUser().getPrimaryGroup();

        // Resolution runs on every check before the settings lookup. Any id it yields replaces
        // refundTender_ for this check and for later ones.
        String refundMiscellaneousTenders = getTenderIdFromMiscellaneous();
        if (refundMiscellaneousTenders != null) {
            refundTender_ = refundMiscellaneousTenders;
        }
        if (testLineItems(items, this, ISaleReturnLineItem.class, true, false)) {
            // At least one line item matched, use the RETURN WITH RECEIPT settings
            settings = _tenderHelper.getTenderSettings(group, refundTender_,
                    TenderUsageCodeType.RETURN_WITHRECEIPT, _stationState.getWorkstationId());

        } else {
            settings = _tenderHelper.getTenderSettings(group, refundTender_,
                    TenderUsageCodeType.RETURN_WITHOUTRECEIPT, _stationState.getWorkstationId());
        }

        // When no settings exist for this tender, group, usage and workstation, the current access
        // level is returned.
        if (settings == null) {
            return getCurrentAccessLevel();
        }

        // Both limits are compared as absolute values, and a null limit is skipped. Example: a
        // balance due of -150.00 with a minimum of 10 and a maximum of 100 gives 150 > 100, so the
        // current access level is returned. A balance of -50.00 is granted.
        if ((settings.getMinimumAcceptAmount() != null && balanceDue.abs().compareTo(
                settings
                        .getMinimumAcceptAmount().abs())
                < 0)
                || (settings.getMaximumAcceptAmount() != null && balanceDue.abs().compareTo(
                settings.getMaximumAcceptAmount()
                        .abs()) > 0)) {
            return getCurrentAccessLevel();
        }
        return AccessLevel.GRANTED;

    }

    /**
     * <p>
     * Resolves a tender id when the configured refund tender is not a tender but a tender category, using
     * the first tender available for that category.
     * </p>
     * @return the resolved tender id, or null if none was resolved
     */
    private String getTenderIdFromMiscellaneous() {
        String refundTenderId = null;
        // The configured id is tried first as a tender. Only when no tender is found is it read as
        // a category name.
        Tender currentTender = _tenderHelper.getTender(refundTender_, (long) _stationState.getWorkstationId(), getSourceDescription());
        if (currentTender == null) {
            TenderCategory tenderCategory = TenderCategory.forName(refundTender_);
            if (tenderCategory != null) {
                Tender[] tender = _tenderHelper.getAvailableTendersForCategory
                        (transDateProvider(), tenderCategory, (long) _stationState.getWorkstationId());
                // The first tender in array order is taken. A null or empty array leaves the
                // result null, and the caller then keeps refundTender_ unchanged.
                refundTenderId = tender != null ?
                        Arrays.stream(tender).findFirst().map(Tender::getTenderId).orElse(null) :
                        null;
            }
        }
        return refundTenderId;
    }
}
