/*
 * Stores a one-element list under SELECTED_TENDER_REPOSITORIES. The element is the float, for the
 * selected tender's currency, of the tender repository that an earlier step placed in scope under
 * CURRENT_TENDER_REPOSITORY. Both CURRENT_TENDER_REPOSITORY and SELECTED_TENDER must already be in
 * scope, because the repository is dereferenced and the tender is passed on without any null
 * check. The op runs only under the INSERT_PREDEFINED_FLOAT rolling close type.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sets the scoped selected CASHDRAWER tenderRepositories.
 */
public class SetSelectedCashdrawerTenderRepositoriesOp extends Operation {

    @Inject
    private TenderHelper _tenderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ITenderRepositoryFloat> repositoryList = new ArrayList<>();
        ITenderRepository tndrRepository =
                (ITenderRepository) getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY);
        Tender selectedTender = (Tender) this.getScopedValue(ValueKeys.SELECTED_TENDER);
        // The list gets exactly one entry, the float matching the currency returned for the
        // selected tender.
        repositoryList.add(tndrRepository.getTenderRepositoryFloatForCurrency(
                _tenderHelper.getCurrencyId(selectedTender)));
        setScopedValue(ValueKeys.SELECTED_TENDER_REPOSITORIES, repositoryList);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // All other rolling close types, including disabled, skip this op and leave
        // SELECTED_TENDER_REPOSITORIES untouched.
        return ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT;
    }
}
