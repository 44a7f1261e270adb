/*
 * For stores that do not use till accountability, finds the tender repository assigned to the
 * current workstation and works out a starting cash amount for each countable cash tender before a
 * till is issued. The repository goes into scope under CURRENT_TENDER_REPOSITORY. A map from
 * currency id to starting amount goes into scope under CURRENT_TILL_STARTING_CASH_AMOUNTS.
 * IssueTillOp reads both values from scope, so this operation has to run ahead of it.
 */
package dtv.pos.till;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GetRegisterModeIssueTillInfoOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(GetRegisterModeIssueTillInfoOp.class);

    @Inject
    private TillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITenderRepository tndrRepository = _tillHelper.getTenderRepositoryForWorkstation(_stationState.getRetailLocationId(), _stationState.getWorkstationId());
        // With no repository the operation stops with an error and puts nothing into scope.
        if (tndrRepository == null) {
            logger_.error("Cannot find a available tender repository assigned to current workstation " + _stationState.getWorkstationId());
            return HELPER.errorNotifyResponse();
        }
        
        setScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY, tndrRepository);
        // get the last counted amounts per tender and provide defaults for cash drawer.
        Map<String, BigDecimal> currencyToClosingAmountsMap = new HashMap<>();
        
        // Tenders that share a currency id write the same map key, so the last one in the list
        // wins.
        for (Tender tender : _tenderHelper.getCountableCashTenders(_transDateProvider, _stationState.getWorkstationId())) {
            ITenderRepositoryFloat tillFloat = tndrRepository.getTenderRepositoryFloatForCurrency(_tenderHelper.getCurrencyId(tender));
            if  (tillFloat != null) {
                // Under PROMPT_FOR_FLOAT the repository's default float is used; otherwise the
                // last closing amount carries over, so a default of 100 and a last close of 250
                // give 100 or 250 respectively.
                if (ConfigurationMgr.getRollingCloseType() == RollingCloseType.PROMPT_FOR_FLOAT) {
                    currencyToClosingAmountsMap.put(_tenderHelper.getCurrencyId(tender), tillFloat.getDefaultCashFloat());
                } else {
                    // use the previous till's closing balance as the starting amount
                    BigDecimal amount =  tillFloat.getLastClosingCashAmt() == null ? BigDecimal.ZERO : tillFloat.getLastClosingCashAmt();
                    currencyToClosingAmountsMap.put(_tenderHelper.getCurrencyId(tender), amount);
                }
            } else {
                // A currency with no float record on this repository starts at zero.
                currencyToClosingAmountsMap.put(_tenderHelper.getCurrencyId(tender), BigDecimal.ZERO);
            }
        }

        setScopedValue(ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS, currencyToClosingAmountsMap);
        
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when the store's till accountability setting is off.
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
