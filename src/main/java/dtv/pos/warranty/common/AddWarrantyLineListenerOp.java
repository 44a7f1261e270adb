package dtv.pos.warranty.common;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.IWarrantyStatusType;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyManager;
import dtv.pos.warranty.WarrantyStatusType;
import dtv.util.WeakReference;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.lang.ref.Reference;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds listeners to a warranty line item. These listeners currently track the
 * void status and quantity of the warranty line items. Changes made to the void
 * status or quantity of a warranty line will be propagated by the listeners to
 * the line's warranty modifiers and warranties.
 */
public class AddWarrantyLineListenerOp extends Operation implements IReversibleOp {

    /**
     * Base for the line listeners. The line is held through a WeakReference, so getWarrantyLine
     * can return null, and every handler checks for that before use.
     */
    protected abstract class WarrantyLineHandler extends EventHandler {
        private final Reference<IWarrantyLineItem> warrantyLineRef_;

        /**
         * The raw WeakReference construction needs these suppressions.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected WarrantyLineHandler(IWarrantyLineItem argWarrantyLine) {
            warrantyLineRef_ = new WeakReference(argWarrantyLine);
        }

        protected final IWarrantyLineItem getWarrantyLine() {
            return warrantyLineRef_.get();
        }
    }

    /** A handler subclass that handles quantity changes on warranty lines. */
    protected class DefaultQtyChangeHandler extends WarrantyLineHandler {

        protected DefaultQtyChangeHandler(IWarrantyLineItem argWarrantyLine) {
            super(argWarrantyLine);
        }

        /**
         * Finds the current warranty line, and if found and the line is a sale, calls
         * {@link #handleQtyChange(IWarrantyLineItem, int)} with the warranty line item and the
         * quantity available for return on that line.
         */
        @Override
        protected void handle(Event argEvent) {
            IWarrantyLineItem warrantyLine = getWarrantyLine();
            // Return lines are ignored. The quantity used is the quantity available for return,
            // not the raw line quantity.
            if (warrantyLine != null && !warrantyLine.getReturn()) {
                handleQtyChange(warrantyLine, warrantyLine.getQuantityAvailableForReturn().intValue());
            }
        }

        /**
         * If the new quantity is greater than the warranty line item's modifier quantity, adds
         * this number of warranties to the list of warranty modifiers.<br>
         * 
         * If the new quantity is less, removes the last n warranties until the number of warranty
         * modifiers equals the new quantity.
         * 
         * @param argWarrantyLine The {@link IWarrantyLineItem} whose quantity is being changed.
         * @param argNewQty The new quantity for the warranty line item.
         */
        protected void handleQtyChange(IWarrantyLineItem argWarrantyLine, int argNewQty) {
            List<IWarrantyModifier> mods = argWarrantyLine.getWarrantyModifiers();
            int oldQty = mods.size();

            // Growth needs at least one existing modifier, because each new warranty is built from
            // the warranty of the last modifier. With no modifiers, nothing is added. For example,
            // with 2 modifiers and a new quantity of 5, three warranties are created, each based
            // on the second modifier's warranty.
            if (argNewQty > oldQty && oldQty > 0) {
                // They increased the qty, need to create equal # of new warranties
                IWarrantyModifier lastMod = mods.get(oldQty - 1);
                int n = argNewQty - oldQty;
                for (int i = 0; i < n; ++i) {
                    // Each added warranty gets its own new number from the factory.
                    String newWarrantyNbr = _warrantyFactory.createWarrantyNbr(argWarrantyLine);
                    IWarranty newWarranty = _warrantyFactory.createWarranty(newWarrantyNbr,
                            _warrantyMgr.getWarranty(lastMod.getWarrantyNbr(), lastMod.getWarrantyTypeCode()));

                    IWarrantyModifier newMod = _warrantyFactory.createWarrantyModifier();
                    newMod.setWarrantyNbr(newWarranty.getWarrantyNbr());
                    newMod.setWarrantyTypeCode(newWarranty.getWarrantyTypeCode());

                    // Add modifier and update Warranty Mgr
                    argWarrantyLine.addWarrantyModifier(newMod);
                    _warrantyMgr.addWarranty(newWarranty);
                }
            } else if (argNewQty < oldQty) {
                // They decreased the qty, pull off the last n warranties
                int n = argNewQty;
                // Walks backwards from the last modifier down to index argNewQty, dropping the
                // tail. For example, with 4 modifiers and a new quantity of 1, indices 3, 2 and 1
                // are removed, leaving one. Going from the end keeps lower indices unaffected if
                // the list is the line's own.
                for (int i = oldQty - 1; i >= n; --i) {
                    // Remove modifier and update Warranty Mgr
                    IWarrantyModifier modToRemove = mods.get(i);
                    argWarrantyLine.removeWarrantyModifier(modToRemove);
                    // The manager is keyed by warranty number plus type code, the same pair stored
                    // on the modifier.
                    _warrantyMgr.removeWarranty(modToRemove.getWarrantyNbr(), modToRemove.getWarrantyTypeCode());
                }
            }
        }
    }

    protected class DefaultVoidHandler extends WarrantyLineHandler {

        protected DefaultVoidHandler(IWarrantyLineItem argWarrantyLine) {
            super(argWarrantyLine);
        }

        /**
         * Finds the current warranty line, and if found, handles the line transitioning into or
         * out of void status.
         */
        @Override
        protected void handle(Event argEvent) {
            IWarrantyLineItem warrantyLine = getWarrantyLine();
            if (warrantyLine != null) {
                handleVoid(warrantyLine, warrantyLine.getVoid());
            }
        }

        /**
         * If the line item was voided, removes the associated warranties.
         */
        protected void handleVoid(IWarrantyLineItem argWarrantyLine, boolean argVoided) {
            // Only the switch into void is handled. Un-voiding restores neither the removed
            // warranties nor the covered line's status.
            if (argVoided) {
                // Remove warranties when void set to true
                ISaleReturnLineItem saleLineItem = _warrantyMgr.getCoveredLineItem(argWarrantyLine);
                if (saleLineItem != null) {
                    // Marks the covered line so its warranty offer reads as declined.
                    saleLineItem.setStringProperty("WARRANTY_STATUS", "Declined");
                }
                _warrantyMgr.removeWarranties(argWarrantyLine);

                // Runs after removeWarranties, so it only touches warranties the manager still
                // reports for this line. CLOSED ones are set back to OPEN.
                for (IWarranty warranty : _warrantyMgr.getWarranties(argWarrantyLine)) {
                    IWarrantyStatusType status = WarrantyStatusType.forName(warranty.getStatusCode());
                    if (WarrantyStatusType.CLOSED.equals(status)) {
                        warranty.setStatusCode(WarrantyStatusType.OPEN.getName());
                    }
                }
            }
        }
    }

    /**
     * Name constraints keep each handler to its own event: the quantity handler sees only
     * SET_QUANTITY, and the void handler sees only SET_VOID.
     */
    private static final IEventConstraint qtyConstraint_ = new NameConstraint(
            ISaleReturnLineItem.SET_QUANTITY);
    private static final IEventConstraint voidConstraint_ = new NameConstraint(
            IRetailTransactionLineItem.SET_VOID);

    /**
     * The exact handler instances are kept so removeListeners can unregister the same objects that
     * were registered.
     */
    private EventHandler qtyChangeHandler_ = null;
    private EventHandler voidHandler_ = null;

    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private WarrantyFactory _warrantyFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // No null check; isOperationApplicable requires a non-voided current warranty line.
        addListeners(warrantyLineItem);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        if (warrantyLineItem != null) {
            // Reverse tolerates a missing line and then leaves the listeners registered.
            removeListeners(warrantyLineItem);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        return warrantyLineItem != null && !warrantyLineItem.getVoid();
    }

    /**
     * Adds listeners to track the qty and void properties of the line item.
     * 
     * @param argWarrantyLine The recently-added {@link IWarrantyLineItem}.
     */
    protected void addListeners(IWarrantyLineItem argWarrantyLine) {
        // Created through overridable factory methods so subclasses can supply their own handlers.
        qtyChangeHandler_ = createQtyChangeHandler(argWarrantyLine);
        voidHandler_ = createVoidStatusChangeHandler(argWarrantyLine);

        _warrantyMgr.addWarrantyLineListener(argWarrantyLine, qtyChangeHandler_, qtyConstraint_);
        _warrantyMgr.addWarrantyLineListener(argWarrantyLine, voidHandler_, voidConstraint_);
    }

    /**
     * @param argWarrantyLine The {@link IWarrantyLineItem}.
     * @return The newly-created {@link EventHandler} for handling qty changes on the line item.
     */
    protected WarrantyLineHandler createQtyChangeHandler(IWarrantyLineItem argWarrantyLine) {
        return new DefaultQtyChangeHandler(argWarrantyLine);
    }

    /**
     * @param argWarrantyLine The {@link IWarrantyLineItem}.
     * @return The newly-created {@link EventHandler} for handling void status changes on the line
     *         item.
     */
    protected EventHandler createVoidStatusChangeHandler(IWarrantyLineItem argWarrantyLine) {
        return new DefaultVoidHandler(argWarrantyLine);
    }

    /**
     * Removes any existing listeners for this warranty line item.
     * 
     * @param argWarrantyLine The {@link IWarrantyLineItem}.
     */
    protected void removeListeners(IWarrantyLineItem argWarrantyLine) {
        _warrantyMgr.removeWarrantyLineListener(argWarrantyLine, qtyChangeHandler_);
        _warrantyMgr.removeWarrantyLineListener(argWarrantyLine, voidHandler_);

        // Cleared so a later removal does not pass handlers that are no longer registered.
        qtyChangeHandler_ = null;
        voidHandler_ = null;
    }
}
