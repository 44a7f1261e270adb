/*
 * Shows an informational prompt listing each countable cash tender with the default cash float to
 * load into the workstation's till repository. The repository is looked up for this workstation
 * rather than read from scope, and it applies only under INSERT_PREDEFINED_FLOAT. Acknowledging
 * the prompt simply completes the op.
 */
package dtv.pos.till.rollingclose;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.util.Money;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.util.Currency;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays an info message with a list of cash tenders and their default cash float amount to be
 * loaded into the till repository to complete a rolling close using the default cash float.
 */
public class PromptRollingCloseInsertPreDefinedFloatOp extends AbstractPromptOp {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private FormatterFactory _formatterFactory;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ROLLING_CLOSE_PROMPT_PRE_DEFINED_FLOAT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The repository is used without a null check, so the workstation must have an assigned
        // tender repository.
        ITenderRepository tndrRepository = _tillHelper.getTenderRepositoryForWorkstation(
            _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        List<IFormattable> tenderNames = new LinkedList<IFormattable>();
        // Produces one line per countable cash tender with a float record, in the order the helper
        // returns them.
        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
            _stationState.getWorkstationId())) {
            ITenderRepositoryFloat tillFloat = tndrRepository
                .getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender));
            // Tenders whose currency has no float are left out of the list rather than shown as
            // zero.
            if (tillFloat == null) {
                continue;
            }
            // The amount is wrapped in Money with the tender's currency so the formatter shows it
            // in that currency. Currency.getInstance throws IllegalArgumentException for a
            // currency id that is not an ISO 4217 code.
            String amt = _formatterFactory.getMoneyFormatter().format(
                new Money(tillFloat.getDefaultCashFloat(),
                    Currency.getInstance(_tenderHelper.getCurrencyId(tender))),
                OutputContextType.VIEW);
            tenderNames.add(_formattables.getAppendingFormattable(
                _formattables.getSimpleFormattable(tender.getDescription()),
                _formattables.getLiteral(" : " + amt)));
        }

        // All lines are joined with newlines into one prompt argument. With no listed tenders,
        // that argument has no lines.
        return new IFormattable[] { _formattables.getAppendingFormattable(
            "\n", tenderNames.toArray(new IFormattable[tenderNames.size()])) };
    }
}
