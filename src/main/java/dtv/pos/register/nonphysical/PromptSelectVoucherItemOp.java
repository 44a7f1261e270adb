/*
 * Lets the operator pick a voucher item from a list built from voucher configuration, and records
 * the pick in scope. Activity codes supplied as parameters and the selected voucher category
 * choose the configured item ids; those items are looked up, anything failing isValidItem is
 * dropped, and the rest are listed. A pick stores the item as the current item with its subtype as
 * the voucher type, and flags the reload activity for reload items. The op applies only while no
 * current item is in scope, and reversing clears it again.
 */
package dtv.pos.register.nonphysical;

import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.ItemLocator;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherCategoryConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.xst.dao.itm.INonPhysicalItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts for a non-physical item.
 *
 */
public class PromptSelectVoucherItemOp extends AbstractListPromptOp implements IReversibleOp {
    private static final Logger logger_ = LogManager.getLogger(PromptSelectVoucherItemOp.class);

    /**
     * Filled once per VoucherActivityCodeType parameter and kept for the life of the op;
     * duplicates are kept.
     */
    private final List<VoucherActivityCodeType> _selectedActivities = new ArrayList<>();

    @Inject
    private TenderHelper _tenderHelper;

    public String getDefaultPromptKey() {
        return "VOUCHER_SELECTION";
    }


    /**
     * Clearing the current item makes isOperationApplicable true again, so the selection prompt
     * can run on re-entry.
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);

        return HELPER.completeResponse();
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object o = argEvent.getData();
        // The instanceof check is also false for null, which is logged as "null" before the silent
        // error.
        if (o instanceof INonPhysicalItem == false) {
            logger_.error("Object selected from list is improper type.  "
                    + INonPhysicalItem.class.getName() + " expected, found ["
                    + (o == null ? "null" : o.getClass().getName())
                    + "]");

            return HELPER.silentErrorResponse();
        }

        INonPhysicalItem item = (INonPhysicalItem) o;
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, item.getNonPhysicalItemSubtype());
        // A non-reload item leaves whatever voucher activity is already in scope unchanged.
        if (ItemLocator.getLocator().isReloadItem(item)) {
            setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, VoucherActivityCodeType.RELOAD);
        }

        return HELPER.completeResponse();
    }

    /**
     * Only applicable while no item has been selected yet.
     */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_ITEM) == null;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("VoucherActivityCodeType".equalsIgnoreCase(argName)) {
            // The parameter name is matched ignoring case, but valueOf must find the value exactly
            // as given.
            _selectedActivities.add(VoucherActivityCodeType.valueOf(argValue));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected String getEmptyListPromptKey() {
        return "NO_ITEMS";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable voucherDescription = null;
        String voucherCategory = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY);
        VoucherCategoryConfig vcc = _tenderHelper.getVoucherRootConfig()
                .getVoucherCategoryConfig(voucherCategory);
        // A category with no config falls back to the generic voucher text.
        if (vcc != null) {
            voucherDescription = vcc.getDescription();
        } else {
            voucherDescription = _formattables.getTranslatable("_voucher");
        }

        return new IFormattable[] {voucherDescription};
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        try {
            VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
            String category = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY);
            List<String> activitiesName = new ArrayList<>();
            // The configuration lookup takes activity names as strings, so each configured
            // activity is turned into its string form.
            for (VoucherActivityCodeType acCodeType : _selectedActivities) {
                activitiesName.add(acCodeType.toString());
            }
            String[] itemIds = vrc.getItemIdsForCategoryAndActivity(category, activitiesName);
            List<INonPhysicalItem> voucherList =
                    ItemLocator.getLocator().lookupNonPhysicalItems(itemIds);

            // Items are removed through the iterator so the list can shrink while it is being
            // walked.
            Iterator<INonPhysicalItem> it = voucherList.iterator();
            while (it.hasNext()) {
                INonPhysicalItem item = it.next();
                if (!isValidItem(item)) {
                    it.remove();
                }
            }
            return voucherList.toArray();
        } catch (ObjectNotFoundException ex) {
            logger_.warn("No items found for voucher "
                    + (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY));
            // Returns null instead of a list when the lookup finds no items for the category.
            return null;
        }
    }

    /**
     * Subclasses narrow this check to add their own exclusions.
     */
    protected boolean isValidItem(INonPhysicalItem argItem) {
        return !argItem.getOptions().isItemNotAvailable();
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
