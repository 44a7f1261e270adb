/*
 * Stores a one-element list under SELECTED_TENDER_REPOSITORIES, holding the float for the selected
 * tender's currency. Unlike the cash drawer variant, the repository is looked up through the till
 * helper by the station's retail location and workstation, not read from scope. Only
 * SELECTED_TENDER has to be in scope beforehand. The op runs only under the
 * INSERT_PREDEFINED_FLOAT rolling close type.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sets the scoped selected tenderRepositories.
 */
public class SetSelectedTenderRepositoriesOp extends Operation {
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ITenderRepositoryFloat> repositoryList = new ArrayList<>();

        // The helper takes the retail location first and the workstation second.
        ITenderRepository tndrRepository = _tillHelper.getTenderRepositoryForWorkstation(
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        Tender selectedTender = (Tender) this.getScopedValue(ValueKeys.SELECTED_TENDER);
        // The selected tender only picks the currency, and the float of that currency is the
        // single list entry.
        repositoryList.add(tndrRepository.getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(selectedTender)));

        setScopedValue(ValueKeys.SELECTED_TENDER_REPOSITORIES, repositoryList);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT;
    }
}
