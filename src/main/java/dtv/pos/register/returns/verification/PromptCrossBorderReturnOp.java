package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CountryReturnMapId;
import dtv.xst.dao.com.ICountryReturnMap;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The operation executes the prompt if cross border return is not allowed.
 *
 */
public class PromptCrossBorderReturnOp extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(PromptCrossBorderReturnOp.class);

    @Inject private ReturnManager _returnMgr;
    @Inject private LocationFactory _locationFactory;
    @Inject private SysConfigAccessor _sysConfig;

    private String RETURN_CROSSBORDER_NOT_ALLOWED = "RETURN_CROSSBORDER_NOT_ALLOWED";

    @Override
    public String getDefaultPromptKey() {
        return RETURN_CROSSBORDER_NOT_ALLOWED;
    }

    /**
     * Accepts the prompt by complete response.
     *
     * @param argEvent the triggering event
     * @return operation response
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * The operation is applicable when cross border return is not allowed. That is returning is performed from
     * different country. If the country codes cannot be identified, the operation is applicable if it is set in the
     * sys config.
     *
     * @return {@code True} if cross border return is not allowed, otherwise {@code False}
     */
    @Override
    public boolean isOperationApplicable() {
        PosTransactionId pid = _returnMgr.getCurrentOrigTransactionId();
        String rtlLocCountry = StringUtils.nonNull(_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getCountry());
        IRetailLocation receiptStore = null;
        RetailLocationId id = null;

        // Without an original transaction or store id, no receipt store is looked up and its
        // country is treated as unknown.
        if (pid != null && pid.getRetailLocationId() != null) {
            id = new RetailLocationId();
            id.setOrganizationId(ConfigurationMgr.getOrganizationId());
            id.setRetailLocationId(pid.getRetailLocationId());
        }

        if (id != null) {
            LocationFactory factory = LocationFactory.getInstance();
            receiptStore = factory.getStoreById(id);
        }

        String receiptStoreCountry = StringUtils.nonNull(receiptStore != null ? receiptStore.getCountry() : null);

        // Check for Cross Border system setting
        if (rtlLocCountry.equals(receiptStoreCountry)) {
            return false;
        } else if (!_sysConfig.isCrossBorderReturnsAllowed() && !rtlLocCountry.equals(receiptStoreCountry)) {
            return true;
        }

        // Check the country map for return setting details
        ICountryReturnMap returnMap = null;
        // Entries are keyed by organization, purchase country and return country, so direction
        // matters: a purchase in A returned in B is a different entry from the reverse.
        CountryReturnMapId mapId = new CountryReturnMapId();
        mapId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        mapId.setPurchasedFrom(receiptStoreCountry);
        mapId.setReturnTo(rtlLocCountry);

        // A missing or unreadable map entry is only logged, and the method then returns false, so
        // no prompt is shown.
        try {
            returnMap = (ICountryReturnMap) DataFactory.getObjectById(mapId);
        } catch (ObjectNotFoundException ex) {
            logger_.error("There is no country return map entry for " + receiptStoreCountry + "/" + rtlLocCountry);
        } catch (Exception ex) {
            logger_.error("An error occurred while trying to retrieve the country return map for " + receiptStoreCountry
                    + "/" + rtlLocCountry);
        }

        if (returnMap != null) {
            return returnMap.getDisallowCrossBorderFlag();
        }

        return false;
    }

    /**
     * If the response is accept, error response is returned, otherwise completed response.
     *
     * @param argEvent the triggering event
     * @return operation response
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey actionKey = argEvent.getActionKey();
        if (XstDataActionKey.ACCEPT.equals(actionKey)) {
            // Accepting the not-allowed prompt stops the flow with a silent error; any other
            // action lets it complete.
            return HELPER.silentErrorResponse();
        } else {
            return HELPER.completeResponse();
        }
    }

}
