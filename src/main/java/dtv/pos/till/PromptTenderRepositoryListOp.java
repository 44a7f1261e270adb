/*
 * Offers the till floats that match the currency of the tender stored under SELECTED_TENDER, with
 * the tender description as the prompt argument. Till-type repositories at this location are
 * narrowed to those with a float for that currency, and none start out selected. The operator's
 * picks are saved under SELECTED_TENDER_REPOSITORIES before the base class handles the event.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts with the till tender repository floats configured for the currency of the selected
 * tender and stores the chosen floats.
 */
public class PromptTenderRepositoryListOp extends AbstractListPromptOp {
    @Inject private TillHelper _tillHelper;
    @Inject private TenderHelper _tenderHelper;

    /**
     * Only repositories of the TILL type at the current retail location are considered.
     */
    @SuppressWarnings("unchecked")
    private Object[] getPromptList() {
        List<ITenderRepository> repos = _tillHelper.getTenderRepositoryListByType(
                TenderRepositoryTypeCode.TILL, _stationState.getRetailLocationId());
        Tender selectedTender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        String selectedCurrencyId = _tenderHelper.getCurrencyId(selectedTender);
        List<ITenderRepositoryFloat> floatList = new ArrayList<ITenderRepositoryFloat>();

        for (ITenderRepository repo : repos) {
            ITenderRepositoryFloat floatConfig = repo
                    .getTenderRepositoryFloatForCurrency(selectedCurrencyId);
            // Repositories with no float for the currency are left out, so three tills of which
            // one lacks a float for the tender's currency yield two entries.
            if (floatConfig != null) {
                floatList.add(floatConfig);
            }
        }
        return floatList.toArray();
    }

    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_FLOAT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        List<ITenderRepositoryFloat> tillFloats = new ArrayList<ITenderRepositoryFloat>();

        for (Object tillFloat : data) {
            tillFloats.add((ITenderRepositoryFloat) tillFloat);
        }
        return HELPER.completeResponse();
    }

    protected String getEmptyListPromptKey() {
        return "CHANGE_FLOAT_LIST_EMPTY";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        return new IFormattable[] { _formattables.getSimpleFormattable(tender.getDescription()) };
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return getPromptList();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // An empty array means no entry starts out selected.
        return new Integer[0];
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        List<ITenderRepositoryFloat> repositoryList = new ArrayList<ITenderRepositoryFloat>();

        Object[] dataSet = argEvent.getDataSet();

        for (Object element : dataSet) {
            repositoryList.add((ITenderRepositoryFloat) element);

        }

        // An empty selection removes the scoped key instead of storing an empty list, so later
        // readers find no value at all.
        if (repositoryList.isEmpty()) {
            clearScopedValue(ValueKeys.SELECTED_TENDER_REPOSITORIES);
        } else {
            setScopedValue(ValueKeys.SELECTED_TENDER_REPOSITORIES, repositoryList);
        }

        // The scoped value is set before delegating, so anything the base class triggers can
        // already read it.
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
