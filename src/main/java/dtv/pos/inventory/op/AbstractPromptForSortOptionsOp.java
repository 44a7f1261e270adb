package dtv.pos.inventory.op;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IStationModel;

import java.util.Comparator;

/**
 * Prompts for a sort option and applies the selected comparator to the list model of a form.
 */
public abstract class AbstractPromptForSortOptionsOp extends AbstractListPromptOp {

    /** {@inheritDoc} */
    @Override
    public IOpResponse
    handlePromptResponse(IXstEvent argEvent) {
        Object data = argEvent.getData();
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        @SuppressWarnings("unchecked") IListEditModel<Object> lm = sm.getModel(getModelKey());

        // The chosen list entry is cast to a Comparator, so getPromptList must return only
        // comparators.
        lm.setItemSortComparator((Comparator) data);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String
    getEmptyListPromptKey() {
        // There is no dedicated message for an empty list of sort options.
        return null;
    }

    /**
     * Method will return the model key corresponding to the form whose list composition is to be refreshed.
     *
     * @return {@link ModelKey} for list user interface target
     */
    protected abstract ModelKey
    getModelKey();

    /** {@inheritDoc} */
    @Override
    protected abstract Object[]
    getPromptList(IXstEvent argEvent);

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // A single sort option is not shown as a list.
        return false;
    }
}
