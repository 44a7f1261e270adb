/*
 * Fails when the till's starting cash for any countable cash tender is greater than what the store
 * safe holds for that tender. The workstation's tender repository supplies the starting amount
 * from the float of each tender's currency. Under INSERT_PREDEFINED_FLOAT that is the default cash
 * float, and under any other type it is the last closing cash amount. A missing float or value
 * counts as zero. Example: a default float of 200 against 150 in the safe fails, and the message
 * lists the offending tender descriptions, one per line. When no tender fails, the result is
 * SUCCESS.
 */
package dtv.pos.till.rollingclose;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Validation rule to validate the starting cash amounts for the till based on the calculated/manual
 * Rolling Close starting cash amounts.
 */
public class ValidateRollingCloseStartingCashRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        ITenderRepository tndrRepository = _tillHelper.getTenderRepositoryForWorkstation(
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        // Looked up once, and each tender is compared with its own session tender in this safe
        // session.
        ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        List<IFormattable> tenderNames = new ArrayList<>();

        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider,
                (long) _stationState.getWorkstationId())) {
            ITenderRepositoryFloat tillFloat = tndrRepository.getTenderRepositoryFloatForCurrency(
                    _tenderHelper.getCurrencyId(tender));
            BigDecimal beginCountAmt;
            // The type is read again for each tender, so every tender in one run uses whichever
            // type is configured at that moment.
            if (ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT) {
                beginCountAmt = tillFloat == null ?
                        BigDecimal.ZERO : NumberUtils.nonNull(tillFloat.getDefaultCashFloat());
            } else {
                beginCountAmt = tillFloat == null ?
                        BigDecimal.ZERO : NumberUtils.nonNull(tillFloat.getLastClosingCashAmt());
            }
            ISessionTender storeSafeCash = _tillHelper.getSessionTender(storeSafeSession, tender.getTenderId(),
                    Long.valueOf(_stationState.getWorkstationId()), getSourceDescription());
            // Tender descriptions are collected rather than returning at once, so a single failure
            // message can name every tender that lacks safe cash.
            if (NumberUtils.isGreaterThan(beginCountAmt, storeSafeCash.getMediaAmount())) {
                tenderNames.add(FF.getSimpleFormattable(tender.getDescription()));
            }
        }

        if (!tenderNames.isEmpty()) {
            return SimpleValidationResult.getFailed(
                    FF.getParameterizedFormattable("_issueRollingCloseStartingCashExceedsStoreSafeAmount",
                            new IFormattable[]{FF.getAppendingFormattable("\n",
                                    tenderNames.toArray(new IFormattable[tenderNames.size()]))}));
        }

        return IValidationResult.SUCCESS;
    }
}
