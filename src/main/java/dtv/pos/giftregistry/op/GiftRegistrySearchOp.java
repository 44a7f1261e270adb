/*
 * Searches gift registries, either from the search form or from a hardware input event whose
 * string data is used as a registry id. A scanned id resets the form model to that single field
 * and searches through the inherited handleSearch. runQueryWrapResults calls RegistryHelper and
 * turns its exceptions into two flags. Those flags then decide which prompt getNoResultsPromptKey
 * returns. Choosing a result loads the full registry for the operator's store and puts it in the
 * CURRENT_GIFT_REGISTRY scoped value.
 */
package dtv.pos.giftregistry.op;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.giftregistry.GiftRegistrySearchModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceException;
import dtv.util.IKeyedValue;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryQueryResult;
import dtv.xst.crm.impl.registry.RegistryType;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GiftRegistrySearchOp
        extends AbstractSearchFormOp<RegistryQueryResult, IDataModel, GiftRegistrySearchModel> implements IXstEventObserver {

    private static final Logger _logger = LogManager.getLogger(GiftRegistrySearchOp.class);
    /**
     * Left empty because events are observed by interface through getObservedEventInterfaces
     * rather than by event type.
     */
    private static final IXstEventType[] EVENTS = {};

    /**
     * Set from the AllowCreateNew parameter and used to choose the action group, so it decides
     * whether the form offers a create action.
     */
    private boolean allowCreateNew_;
    private String noResultsPromptKey_;
    private String searchResultsPromptKey_;
    /**
     * Set when the last query failed with a service or unsupported-operation error. Reset at the
     * start of every query.
     */
    private boolean serviceException_;
    /**
     * Set when the last query rejected the operator as a registry user. Reset at the start of
     * every query, like serviceException_.
     */
    private boolean _invalidUser = false;

    @Inject protected RegistryHelper _registryHelper;
    @Inject private CommonHelper _commonHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { IHardwareInputEvent.class };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched case-insensitively, and any name not handled here is passed
        // to the superclass.
        if ("AllowCreateNew".equalsIgnoreCase(argName)) {
            allowCreateNew_ = ConfigUtils.toBoolean(argValue);
        } else if ("NoResultsPromptKey".equalsIgnoreCase(argName)) {
            noResultsPromptKey_ = argValue;
        } else if ("SearchResultsPromptKey".equalsIgnoreCase(argName)) {
            searchResultsPromptKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected GiftRegistrySearchModel createModel() {
        return new GiftRegistrySearchModel();
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return allowCreateNew_ ? DataActionGroupKey.DEFAULT : DataActionGroupKey.NO_ADD;
    }

    @Override
    protected String getFormKey() {
        return "GIFT_REGISTRY_SEARCH";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getNoResultsPromptKey() {
        // An invalid user takes precedence over a service failure. Only when neither flag is set
        // is the configured key used, which is null if NoResultsPromptKey was never supplied.
        if (_invalidUser) {
            return "INVALID_RELATE_USER_REGISTRY";
        }
        if (serviceException_) {
            return "GIFT_REGISTRY_SEARCH_OFFLINE";
        }
        return noResultsPromptKey_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSearchResultsPromptKey() {
        return searchResultsPromptKey_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSelectedResult(IDataModel argDataModel) {
        // no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // Hardware input bypasses the superclass handling and is treated directly as a registry id
        // search.
        if (argEvent instanceof IHardwareInputEvent) {
            return handleRegistryIdSearch(argEvent.getStringData());
        }
        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // The NEW action starts the create-registry chain with an event that requires a customer.
        // Every other action key goes to the superclass.
        if (key == FormConstants.NEW) {
            return HELPER.getCompleteStackChainResponse(
                    OpChainKey.valueOf("CREATE_NEW_GIFT_REGISTRY"), CustomerUtil.getCustomerRequiredEvent(true));
        }
        return super.handleDataAction(argAction);
    }

    protected IOpResponse handleRegistryIdSearch(String argRegistryId) {
        IEditModel editModel = getModel();
        // Reverting first discards earlier form entries. For example, a last name typed before a
        // scan is dropped, so getChanges holds only registryId.
        editModel.revertChanges();
        editModel.setValue("registryId", argRegistryId);
        return handleSearch(editModel.getChanges());
    }

    @Override
    protected IOpResponse handleSetSelection(RegistryQueryResult argSelected) {
        IOpResponse response = HELPER.completeResponse();
        // The registry is fetched as the signed-on operator's employee id, for the station's
        // retail location.
        String userId  = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        RegistryDataModel registry = _registryHelper.retrieveRegistry (
                _stationState.getRetailLocationId(), argSelected.getRegistryId(), userId, RegistryType.GIFT_REGISTRY);

        // A missing registry yields an error response. The scoped value below is still written
        // with the retrieved result.
        if (registry == null) {
            response = HELPER.getErrorResponse(_formattables.getSimpleFormattable("_abstractSearchItemNotFound"));
        }
       setScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY, registry);
       return response;
    }

    protected IQueryResultList<RegistryQueryResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        String userId  = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        // Both flags are cleared before the call, so a failure in an earlier search cannot change
        // the prompt for this one.
        serviceException_ = false;
        _invalidUser = false;
        try {
            Map<String, Object> mapParams = _commonHelper.makeParamMap(argFields);
            return _registryHelper.searchRegistries(mapParams, userId, RegistryType.GIFT_REGISTRY);
        } catch (NoRecordsFoundException ex) {
            _logger.info("No records were found that match the supplied search criteria");
        } catch (InvalidUserException ex){
            _invalidUser = true;
            _logger.info("Invalid user. User not existing in Relate.");
        }
        catch (ServiceException ex) {
            serviceException_ = true;
            _logger.error("Registry search was unsuccessful", ex);
        } catch (UnsupportedOperationException ex) {
            serviceException_ = true;
            _logger.error("Registry service was unsuccessful", ex);
        }
        return null;
    }

}
