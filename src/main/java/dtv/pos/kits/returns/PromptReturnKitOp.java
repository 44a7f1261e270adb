/*
 * Shows a list prompt of a kit's components, with quantities scaled to the quantity entered for
 * the return, and lets the operator confirm it. getPromptList clones the kit's component
 * modifiers, rescales the clones to the entered quantity and sorts them with
 * KitComponentModifierComparator. handlePromptResponse completes only on a YES answer.
 */
package dtv.pos.kits.returns;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitComponentModifierComparator;
import dtv.pos.kits.KitUtils;
import dtv.util.ObjectUtils;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays the kit components and its quantities at return.
 *
 */
public class PromptReturnKitOp extends AbstractListPromptOp {
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "KIT_RETURN";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any event that is not a data action, or any key other than YES, ends in a silent error
        // response.
        if (argEvent instanceof IXstDataAction) {
            IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
            if (XstDataActionKey.YES.equals(actionKey)) {
                return HELPER.completeResponse();
            }
        }

        return HELPER.silentErrorResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The entered-quantity check matters because getPromptList casts that value to BigDecimal
        // and calls intValue on it without checking for null.
        return KitUtils.isKit(getLineItem())
                && _sysConfig.getPromptKitComponentsAtReturn()
                && getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) != null;
    }

    /**
     * Clones the given list of kit component modifiers.  Clones are required so modifications to the quantity of specific
     * modifiers does not effect the quantity of the modifiers on the original kit.
     *
     * @param argMods
     *            The given list of modifiers
     * @return The cloned list of kit component modifiers
     */
    protected List<IKitComponentModifier> cloneMods(List<IKitComponentModifier> argMods) {
        List<IKitComponentModifier> clonedMods = new ArrayList<IKitComponentModifier>();
        // A null input list yields an empty list rather than an exception.
        if (argMods != null) {
            for (IKitComponentModifier mod : argMods) {
                // The clone is created with the source's object id, and each displayed field is
                // then copied across one by one.
                IKitComponentModifier clone = (IKitComponentModifier) DataFactory.createObject(
                        mod.getObjectId(), IKitComponentModifier.class);
                clone.setComponentItemDesc(mod.getComponentItemDesc());
                clone.setKitItemId(mod.getKitItemId());
                clone.setDisplayOrder(mod.getDisplayOrder());
                clone.setQuantity(mod.getQuantity());
                clone.setKitComponent(mod.getKitComponent());
                clone.setSequenceNumber(mod.getSequenceNumber());
                clone.setSerialNumber(mod.getSerialNumber());
                clonedMods.add(clone);
            }
        }
        return clonedMods;
    }

    @Override
    protected String getEmptyListPromptKey() {
        // Returning null leaves the empty-list prompt unset for this operation.
        return null;
    }

    protected ISaleReturnLineItem getLineItem() {
        // The original sale line takes precedence, and the current line is used only when no
        // original line is in scope.
        return ObjectUtils.coalesce(this.<ISaleReturnLineItem>getScopedValue(ValueKeys.ORIGINAL_SALE_LINE),
                this.<ISaleReturnLineItem>getScopedValue(ValueKeys.CURRENT_SALE_LINE));
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        final ISaleReturnLineItem kit = getLineItem();
        List<IKitComponentModifier> mods = cloneMods(kit.getKitComponentModifiers());

        // Rescaling acts on the clones, so the kit line's own modifiers keep their quantities.
        KitUtils.updateKitComponentModifierQuantities(mods,
                ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue());

        Collections.<IKitComponentModifier>sort(mods, new KitComponentModifierComparator());
        return mods.toArray();
    }

}
