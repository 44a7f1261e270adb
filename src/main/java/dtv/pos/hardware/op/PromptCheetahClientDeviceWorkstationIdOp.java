/*
 * Pre-fills a prompt for the workstation ID of a quick-configured client device. On entry,
 * handleInitialState deletes this store's orphaned, expired quick-config access records. It then
 * stores the lowest free mobile workstation ID under ENTERED_WORKSTATION_ID, or clears that key
 * when none is free. getPromptResponse offers that scoped value as the prompt's default.
 * handlePromptEvent writes the operator's entry back to the same key, so the initial state must
 * run before the prompt is shown.
 */
package dtv.pos.hardware.op;

import dtv.cheetah.CheetahClientDeviceAccessHelper;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Prompts for the workstation ID of a quick-configured client device, defaulting to the lowest available mobile
 * workstation ID.
 */
public class PromptCheetahClientDeviceWorkstationIdOp extends PromptOp {
    @Inject private CheetahClientDeviceAccessHelper _deviceStatusHelper;


    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID"; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey, IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrideProps = new PromptOverrideProperties();
        // The default comes from the scoped key that handleInitialState has just set or cleared,
        // so it reflects the current free IDs.
        overrideProps.setDefaultValue(getScopedValue(ValueKeys.ENTERED_WORKSTATION_ID));
        return HELPER.getPromptResponse(argKey, overrideProps, argPromptArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the raw entered text, replacing the pre-filled lowest ID with the operator's
        // choice.
        setScopedValue(ValueKeys.ENTERED_WORKSTATION_ID, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IFormattable prmptMsg = _formattables.getSimpleFormattable("_cheetahDevicesEnterWorkstationId");
        return new IFormattable[]{prmptMsg};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // remove any orphaned, expired quick config device access records
        CheetahClientDeviceAccessHelper helper = _deviceStatusHelper;
        // Cleanup runs before the available IDs are worked out, so IDs held only by expired,
        // orphaned records count as free again.
        CheetahClientDeviceAccessHelper.deleteOrphanedExpiredQuickConfigDeviceAccessRecords(_stationState.getRetailLocationId());
        // determine the lowest available workstation ID (within the mobile range)
        TreeSet<Integer> availableWkstnIDs = _deviceStatusHelper.determineAvailableMobileWorkstationIDs();
        if (availableWkstnIDs.isEmpty()) {
            // Clearing the key keeps an ID left from an earlier pass from being offered when no
            // mobile ID is free.
            clearScopedValue(ValueKeys.ENTERED_WORKSTATION_ID);
        } else {
            // A TreeSet keeps its integers in ascending order, so first() is the smallest; for {7,
            // 3, 5} this stores "3".
            setScopedValue(ValueKeys.ENTERED_WORKSTATION_ID, String.valueOf(availableWkstnIDs.first()));
        }
        return super.handleInitialState(argEvent);
    }

}
