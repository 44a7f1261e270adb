/*
 * Replaces each warranty modifier on the current warranty line item with a new modifier that
 * points at a newly numbered copy of its warranty. handleOpExec first looks up each referenced
 * warranty in the warranty manager and, if it is not there, reads it from the database by
 * organization, type code and number. It then asks the factory for a new number and a copy,
 * registers the copy with the manager, and publishes the copies as the selected warranty items.
 * The line, its original modifier list and the copies are kept in fields so that handleOpReverse
 * can put the original modifiers back and remove the copies from the manager. A reverse with no
 * exec before it only clears the scoped list.
 */
package dtv.pos.warranty.common;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.WarrantyId;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation copies the warranties that are associated with a warranty item's modifiers.
 */
public class CopyWarrantiesOp extends Operation implements IReversibleOp {
    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private WarrantyFactory _warrantyFactory;

    /**
     * These three fields are set only by handleOpExec and reset to null by handleOpReverse, and
     * they let a reverse undo the most recent exec.
     */
    private IWarrantyLineItem _warrantyLine;
    private List<IWarrantyModifier> _originalWarrantyMods;
    private List<IWarranty> _newWarranties;

    /**
     * Method handles the process of copying warranties.
     * <p>
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        List<IWarrantyModifier> warrantyMods = warrantyLine.getWarrantyModifiers();
        List<IWarranty> newWarranties = new ArrayList<>(warrantyMods.size());
        List<IWarrantyModifier> newWarrantyMods = new ArrayList<>(warrantyMods.size());

        for (IWarrantyModifier warrantyMod : warrantyMods) {
            IWarranty warranty = _warrantyMgr.getWarranty(warrantyMod.getWarrantyNbr(), warrantyMod.getWarrantyTypeCode());

            if (warranty == null) {
                // not held by the warranty manager; get from db
                WarrantyId id = new WarrantyId();
                id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                id.setWarrantyTypeCode(warrantyMod.getWarrantyTypeCode());
                id.setWarrantyNbr(warrantyMod.getWarrantyNbr());
                warranty = (IWarranty)DataFactory.getObjectById(id);
            }

            // One new number is requested for each modifier, so a line with two modifiers gets two
            // copies, each built from its own source warranty.
            String newWarrantyNbr = _warrantyFactory.createWarrantyNbr(warrantyLine);
            IWarranty newWarranty = _warrantyFactory.createWarranty(newWarrantyNbr, warranty);
            newWarranty.setWarrantyLineItem(warrantyLine);
            newWarranties.add(newWarranty);

            IWarrantyModifier newWarrantyMod = DataFactory.createObject(IWarrantyModifier.class);
            // The new modifier keeps the original sequence, so the line's modifier order is
            // unchanged, but it refers to the copy's number and type code.
            newWarrantyMod.setWarrantyModifierSequence(warrantyMod.getWarrantyModifierSequence());
            newWarrantyMod.setWarrantyNbr(newWarranty.getWarrantyNbr());
            newWarrantyMod.setWarrantyTypeCode(newWarranty.getWarrantyTypeCode());

            // Add to warranty manager so that association is persisted.
            _warrantyMgr.addWarranty(newWarranty);

            newWarrantyMods.add(newWarrantyMod);
        }

        setScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS, newWarranties);
        _warrantyLine = warrantyLine;
        // The original list is captured before the line's modifiers are replaced below, so that
        // reverse can restore it.
        _originalWarrantyMods = warrantyMods;
        _newWarranties = newWarranties;
        // The modifiers are swapped only after the loop, so an exception while copying leaves the
        // line with its original modifiers. Copies already added to the manager before the
        // exception stay there.
        warrantyLine.setWarrantyModifiers(newWarrantyMods);

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reverse clears the selected warranty list set in exec, restores the line's original modifiers
        // and takes the copies out of the warranty manager.
        clearScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        // This check covers a reverse without a preceding exec, when these fields are still null.
        if (_warrantyLine != null && _originalWarrantyMods != null) {
            _warrantyLine.setWarrantyModifiers(_originalWarrantyMods);
            _newWarranties.forEach(_warrantyMgr::removeWarranty);
        }
        _warrantyLine = null;
        _originalWarrantyMods = null;
        _newWarranties = null;
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        return warrantyLineItem != null;
    }
}
