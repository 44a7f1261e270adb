package dtv.pos.reporting.label;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.form.component.AbstractFormComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

/**
 * Form component for choosing a label position on a sheet of labels.
 *
 * <p>
 * It is expected that {@link LabelSheetPositionModel} would be used as the label model.
 */
public class FormLabelPositionSelection<T extends IFormModel> extends AbstractFormComponent<T> {

    //The display component to view and manipulate this
    private final LabelPositionSelectionDisplay selectionComponent_;

    //The model we are looking at
    private LabelSheetPositionModel model_;

    //Create an event handler to track changes to the label model and keep our display up to date
    private final EventHandler modelChangeHandler_ = new EventHandler() {

        /**
         * {@inheritDoc}
         */
        @Override
        protected void handle(Event argEvent) {
            // Any event from the form model re-reads the value into the display.
            updateComponentValue();
        }

    };

    @Inject
    private EventManager _eventManager;

    /**
     * Ctor.
     */
    public FormLabelPositionSelection() {
        // Runs the @Inject processing on this instance so _eventManager is set before
        // registerEventHandlers or deregisterEventHandlers use it.
        InjectionHammer.forceAtInjectProcessing(this);
        model_ = new LabelSheetPositionModel();
        selectionComponent_ = new LabelPositionSelectionDisplay(model_);
        setComponent(selectionComponent_);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deregisterEventHandlers(T argModel) {
        super.deregisterEventHandlers(argModel);
        _eventManager.deregisterEventHandler(modelChangeHandler_, argModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getComponentValue() {
        // Returns the live model instance that the display edits, so the caller sees later changes
        // to it.
        return model_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void registerEventHandlers(T argModel) {
        super.registerEventHandlers(argModel);
        _eventManager.registerEventHandler(modelChangeHandler_, argModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setComponentValue(Object value) {
        // Any value other than a LabelSheetPositionModel, null included, clears the model. The
        // display then shows an empty page with no label cells.
        if (value instanceof LabelSheetPositionModel) {
            model_ = (LabelSheetPositionModel) value;
        } else {
            model_ = null;
        }
        selectionComponent_.setModel(model_);
    }

}
