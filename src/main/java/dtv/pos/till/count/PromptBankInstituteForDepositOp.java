/*
 * Lists the bank tender repositories of the current retail location and stores the chosen one as
 * the SELECTED_BANK_INSTITUTION scoped value.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.xst.dao.tsn.ITenderRepository;

import javax.inject.Inject;

public class PromptBankInstituteForDepositOp extends AbstractListPromptOp {
    @Inject private TillHelper _tillHelper;

    public String getDefaultPromptKey() {
        return "PROMPT_AVAILABLE_BANK_INSTITUTE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null event or null event data completes the op without storing a selection.
        if (argEvent != null && argEvent.getData() != null) {
            ITenderRepository tndrRepository = (ITenderRepository) argEvent
                    .getData();
            setScopedValue(ValueKeys.SELECTED_BANK_INSTITUTION, tndrRepository);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // Prompt key given to the base class for an empty list.
        return "NO_BANK_INSTITUTION";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _tillHelper.getTenderRepositoryListByType(TenderRepositoryTypeCode.BANK,
                _stationState.getRetailLocationId()).toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Answers false to the base class's single-entry check.
        return false;
    }
}
