/*
 * Stores the safe bag the user picked in SELECTED_SAFE_BAG scope. The pick may come from a
 * hardware input event, whose string data is an id matched against the bags in the safe bag list
 * model, or from a list selection. Hardware input is observed by interface, with no specific event
 * types. List data that is not a safe bag makes the op wait for another event; otherwise handling
 * passes on to the inherited prompt logic.
 */
package dtv.pos.till.count;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.tsn.ISafeBag;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetSelectedSafeBagOp extends GetSelectedItemOp implements IXstEventObserver {

    private static final Logger _logger = LogManager.getLogger(GetSelectedSafeBagOp.class);

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // No event types are observed; hardware input arrives only through the interface returned
        // above.
        return new IXstEventType[0];
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof IHardwareInputEvent) {
            String safeBagId = argEvent.getStringData();
            SafeBagListEditModel model = (SafeBagListEditModel) ((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.SAFE_BAG_LIST);

            // Takes the first bag whose id equals the scanned string; a bag with a null id never
            // matches.
            Optional<ISafeBag> maybeFound =
                model.getSafeBags().stream().filter(b -> safeBagId.equals(b.getSafeBagId())).findFirst();

            // No match stores null, replacing any earlier selection, and handling still continues.
            setScopedValue(ValueKeys.SELECTED_SAFE_BAG, maybeFound.orElse(null));
        }
        else {
            Object maybeASafeBag = getSelectedValue(argEvent);
            // This also rejects null, so an empty selection waits instead of clearing the scoped
            // bag.
            if (!(maybeASafeBag instanceof ISafeBag)) {
                _logger.warn("Unexpected event data for [" + GetSelectedSafeBagOp.class.getName() + "]. Waiting for the next event.");
                return HELPER.waitResponse();
            }
            ISafeBag safeBag = (ISafeBag) maybeASafeBag;
            setScopedValue(ValueKeys.SELECTED_SAFE_BAG, safeBag);
        }
        // Both branches reach the inherited handling only after the scoped value is set.
        return super.handlePromptEvent(argEvent);
    }
}
