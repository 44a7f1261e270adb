package dtv.pos.till.rollingclose;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays an informational message with a list of cash tenders and their default cash float amount
 * to be loaded into the drawer to complete a rolling close using the default cash float.
 */
public class PromptRollingCloseCashdrawerInsertPreDefinedFloatOp extends AbstractPromptOp {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private FormatterFactory _formatterFactory;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ROLLING_CLOSE_CASHDRAWER_PROMPT_PRE_DEFINED_FLOAT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Depends only on the rolling close type, with no till accountability or form factor
        // check.
        return ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Read from scope, so an earlier op must have stored the repository under
        // CURRENT_TENDER_REPOSITORY.
        ITenderRepository tndrRepository = (ITenderRepository) getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY);
        List<IFormattable> tenderNames = new LinkedList<IFormattable>();
        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
            _stationState.getWorkstationId())) {
            // Produces one line per countable cash tender with a float record, in the order the
            // helper returns them.
            ITenderRepositoryFloat tillFloat = tndrRepository
                .getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender));
            if (tillFloat == null) {
                continue;
            }
            // The default float is formatted as it is, with no currency attached.
            // PromptRollingCloseInsertPreDefinedFloatOp instead wraps it in Money with the
            // tender's currency.
            String amt = _formatterFactory.getMoneyFormatter().format(tillFloat.getDefaultCashFloat(),
                OutputContextType.VIEW);
            tenderNames.add(_formattables.getAppendingFormattable(
                _formattables.getSimpleFormattable(tender.getDescription()),
                _formattables.getLiteral(" : " + amt)));
        }

        // The tender lines are joined with newlines into a single prompt argument, each shaped as
        // "description : amount".
        return new IFormattable[] { _formattables.getAppendingFormattable(
            "\n", tenderNames.toArray(new IFormattable[tenderNames.size()])) };
    }
}
