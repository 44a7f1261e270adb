package dtv.pos.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.inventory.movement.InventoryItemTransferModel;
import dtv.pos.inventory.movement.ValidateReconcileQuantityRule;
import dtv.pos.inventory.movement.ValidateTransferItemQuantityRule;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.query.results.InventoryItemTransferResult;
import oracle.retail.xstore.inv.impl.InventoryConstants;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The quantities of the stock jobs: an item transfer may move no more than the source
 * bucket holds in this store (what the transfer already holds counts); a pending movement is
 * reconciled with no more than is left to reconcile, and no more than the chosen location holds
 * (setting QuantityUnavailableAction).
 */
class InventoryRulesTest extends SaleTestSupport {

    private static String text(IValidationResult argResult) {
        return argResult.getMessage().toString(OutputContextType.VIEW);
    }

    private static IValidationResult transfer(InventoryItemTransferResult argItem, String argQuantity) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM, argItem);
        scope.setValue(ValueKeys.ENTERED_ITEM_QUANTITY, new BigDecimal(argQuantity));
        return chainRule("ITEM_TRANSFER_ITEM", ValidateTransferItemQuantityRule.class).validate();
    }

    /**
     * The mug set (2002) has 20 units on hand here (12 more at store 2 do not count): 20 may move,
     * 21 may not, nor 0; with 15 already on the transfer, 5 more may move and 6 may not.
     */
    @Test
    void transferNoMoreThanOnHand() {
        InventoryItemTransferResult mugs = ctx.getAutowireCapableBeanFactory().createBean(InventoryItemTransferModel.class)
                .retrieveSourceItem("DEFAULT", "ON_HAND", "2002").get(0);
        assertEquals(0, new BigDecimal("20").compareTo(mugs.getCurrentQuantity()));
        assertTrue(transfer(mugs, "20").isValid());
        IValidationResult over = transfer(mugs, "21");
        assertEquals(TranslationHelper.translate(Locale.US, "_itemTransferQuantityNotAvailable"), text(over));
        assertEquals(TranslationHelper.translate(Locale.US, "_itemTransferQuantityLessThanZero"), text(transfer(mugs, "0")));

        mugs.setTransferQuantity(new BigDecimal("15"));
        assertTrue(transfer(mugs, "5").isValid());
        assertFalse(transfer(mugs, "6").isValid());
    }

    private static IValidationResult reconcile(IInventoryMovementPending argPending, IStockLedger argLocation,
            String argQuantity) {
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM, argPending);
        scope.setValue(ValueKeys.SELECTED_STOCK_LOCATION, argLocation);
        scope.setValue(ValueKeys.QUANTITY_FROM_INV_LOC, new BigDecimal(argQuantity));
        return chainRule("MOVEMENT_PENDING_LOCATION", ValidateReconcileQuantityRule.class).validate();
    }

    /**
     * The seeded sale of two units of 1002 is pending: 2 may be reconciled, 3 or 0 may not; from a
     * back room holding 1 unit, 2 may not.
     */
    @Test
    void reconcileNoMoreThanPendingOrInLocation() {
        IInventoryMovementPending pending = DataFactory.getObjectByQueryNoThrow(InventoryConstants.MOVEMENT_PENDING_QUERY,
                Map.of("argRetailLocationId", 1L, "argReconciledFlag", false)).get(0);
        assertEquals("1002", pending.getItemId());
        assertTrue(reconcile(pending, null, "2").isValid());
        String notPending = TranslationHelper.translate(Locale.US, "_movementPendingNotWhatNeedsReconciled");
        assertEquals(notPending, text(reconcile(pending, null, "3")));
        assertEquals(notPending, text(reconcile(pending, null, "0")));

        IStockLedger backRoom = DataFactory.createObject(IStockLedger.class);
        backRoom.setInvLocationId("BACKROOM");
        backRoom.setUnitcount(BigDecimal.ONE);
        IValidationResult short1 = reconcile(pending, backRoom, "2");
        assertFalse(short1.isValid(), "the back room holds 1 unit");
        assertTrue(text(short1).startsWith("Only 1 available"), text(short1));
    }
}
