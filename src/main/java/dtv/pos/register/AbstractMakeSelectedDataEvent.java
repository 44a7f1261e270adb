package dtv.pos.register;

import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.event.IXstEventType;
import dtv.ui.model.ICombinedListModel;
import dtv.util.temp.InjectionHammer;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An operation request that creates an event with the current list item as data property of the
 * event.
 *
 *
 */
public abstract class AbstractMakeSelectedDataEvent
    extends AbstractCustomOpRequest {

    private static final long serialVersionUID = 1L;

    private static final Logger logger_ =
        LogManager.getLogger(AbstractMakeSelectedDataEvent.class);

    @Inject private Provider<IModeController> _modeProvider;

    /**
     * Creates a new instance and processes its injected dependencies.
     */
    public AbstractMakeSelectedDataEvent() {
        // Fills the @Inject fields at construction. The recovery path in getSelection uses
        // _modeProvider.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @see dtv.pos.iframework.op.req.IOpRequest#handleRequest(dtv.pos.iframework.event.IXstEventListener)
     */
    @Override
    public void handleRequest(IXstEventListener argListener) {
        List<?> someObjects = getSelection();
        Object resultData = null;

        // Both null and empty selections still route exactly one event, carrying null data.
        if ((someObjects == null) || someObjects.isEmpty()) {
            logger_.warn("no selection... routing an event with null data");
        } else {
            // When several elements are selected, only the first is sent. The multiple-selection
            // subclass sends the full list instead.
            Object firstObject = someObjects.get(0);
            resultData = firstObject;
        }

        // Each event gets a new anonymous event type instance.
        XstEvent someEvent = new XstEvent(new IXstEventType() {
        }, resultData);

        argListener.handleXstEvent(someEvent);
    }

    /**
     * Gets the current list model to check for selections on.
     *
     * @return the current list model
     */
    protected abstract ICombinedListModel<?> getCurrentListModel();

    /**
     * Gets the selected elements of the current list model.
     *
     * @return the selected elements, or null if they could not be read
     */
    protected List<?> getSelection() {
        List<?> someObjects = null;

        try {
            // If this throws, someObjects stays null, and handleRequest treats that like an empty
            // selection.
            someObjects = getCurrentListModel().getSelectedElements();
        } catch (ArrayIndexOutOfBoundsException arrayEx) {
            // the selection index may be out of range; log it and touch the station's current
            // list model, logging any further failure instead of propagating it
            try {
                logger_.warn("CAUGHT EXCEPTION", arrayEx);
                ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel()
                    .getModel().getElementAt(0);
            } catch (Exception e) {
                logger_.error("CAUGHT EXCEPTION", e);
            }
        }

        return someObjects;
    }

}
