/*
 * Runs an address search form: the user types an address line, the injected verification helper
 * looks up matches, and the result status decides what happens next. The form can be shown again
 * with a pick list of candidates, a yes/no prompt can show the found address, or a not-found
 * prompt can appear. startToSearch is the only route to the helper. It stores the returned search
 * info and result address in scoped values, which later actions, form responses, the found prompt
 * and getActionGroupKey read back. cleanup resets the model and drops the stored search info, and
 * a custom op state marks that the not-found prompt is showing.
 */
package dtv.pos.address;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.StringUtils;
import dtv.util.address.IMutableAddress;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.impl.AdditionalDataTypeEnum;
import oracle.retail.xstore.avs.impl.AddressLineAndAddressIdImpl;
import oracle.retail.xstore.avs.impl.AddressSearchInfo;
import oracle.retail.xstore.avs.impl.AddressSearchResultStatus;
import oracle.retail.xstore.avs.impl.AddressVerificationHelper;

/**
 * Prompts users to input address search criteria.
 */
public class PromptAddressLookupOp extends AbstractFormOp<AddressLookupModel> {

    /**
     * Action keys matched against the incoming key in handleDataAction; the name of GET_ADDRESS
     * also names the action group that getActionGroupKey returns.
     */
    protected static final IXstDataActionKey ADDRESS_LOOKUP = XstDataActionKey
            .valueOf("ADDRESS_LOOKUP");
    protected static final IXstDataActionKey GET_ADDRESS = XstDataActionKey
            .valueOf("GET_ADDRESS");
    protected static final IXstDataActionKey ADDRESS_LOOKUP_CLEAR_HISTORY = XstDataActionKey
            .valueOf("ADDRESS_LOOKUP_CLEAR_HISTORY");
    protected static final IXstDataActionKey ADDRESS_LOOKUP_CANCEL = XstDataActionKey
            .valueOf("ADDRESS_LOOKUP_CANCEL");
    /**
     * CANCEL and ADDRESS_LOOKUP_CANCEL take the same branch in handleDataAction.
     */
    protected static final IXstDataActionKey CANCEL = XstDataActionKey.valueOf("CANCEL");
    protected static final IXstDataActionKey ACCEPT = XstDataActionKey.valueOf("ACCEPT");

    // Screen fields
    public static final String ADDRESS_LOOKUP_LINE_EDIT_FIELD = "addressLine";
    /**
     * Resource tags passed to the formattable factory and rendered in VIEW context to give label
     * and title text; the title tag goes to the model constructor instead.
     */
    protected static final String ADDRESS_LINE_LABEL_TAG = "_addressLineLabel";
    protected static final String INCOMPLETE_ADDRESS_WARNING_MSG =
            "_incompleteAddressWarningMessage";
    protected static final String ADDRESS_GROUP_LABEL = "_addressGroup";
    protected static final String ADDRESS_LOOKUP_FORM_TITLE = "_addressLookupTitle";
    protected static final String ADDRESS_GROUP_LABEL_MORE_THAN_MAX =
            "_addressGroupMoreThanMax";

    // States
    private IOpState ADDRESS_NOT_FOUND = new OpState("ADDRESS_NOT_FOUND");

    // WorkFlow management prompts
    private String ADDRESS_FOUND_PROMPT = "ADDRESS_FOUND";
    /**
     * Prompt key given to the prompt helper when a search fails, paired with ADDRESS_FOUND_PROMPT
     * for an exact match.
     */
    private String ADDRESS_NOT_FOUND_PROMPT = "ADDRESS_NOT_FOUND";

    /**
     * Performs the actual lookup; startToSearch is its only caller.
     */
    @Inject
    protected AddressVerificationHelper _addressVerificationHelper;

    /**
     * Keys are checked before op state, so YES, NO or a cancel key is handled by its own branch
     * even while the not-found state is set. ACCEPT only sets an error tag and, like any unmatched
     * key, falls through to the superclass.
     */
    @Override
    public IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (ADDRESS_LOOKUP.equals(key)) {
            // Search Criteria Enter Screen search action is Clicked
            AddressSearchInfo addressSearchInfo = null;
            // Cleared before the validity check so a message left by an earlier ACCEPT does not
            // stay on the form.
            getModel().setValidationErrorTranslation("");
            IOpResponse validationResponse = getFormValidityResponse(getModel());
            // A non-null response means the form failed validation, so it is returned and no
            // search runs.
            if (validationResponse != null) {
                return validationResponse;
            }

            addressSearchInfo = startToSearch(getModel().getAddressLine(), null);

            // If exactly one match is returned, automatically search again with that match
            List<IAddressLineAndAddressId> matches = addressSearchInfo.getAddressIds();
            // A single candidate is passed back as the address id for a second lookup, so the user
            // is not asked to choose from a one-item list. Zero or several matches skip the second
            // lookup and go straight to result handling.
            if (matches != null && matches.size() == 1) {

                addressSearchInfo = startToSearch(getModel().getAddressLine(), matches.get(0));
            }

            return handleSearchResult(addressSearchInfo);

        } else if (ACCEPT.equals(key)) {
            // Accept button is clicked with empty addressLine
            getModel().setValidationErrorTranslation("_addressLineEmptyValidationError");
        } else if (ADDRESS_LOOKUP_CLEAR_HISTORY.equals(key)) {
            // Clear History
            cleanup();
            // cleanup has already done most of what this class's handleInitialState would do, so
            // the superclass version is called directly.
            return super.handleInitialState();
        } else if (XstDataActionKey.YES.equals(key)) {
            // Found Address accept
            cleanup();
            // ADDRESS_SEARCH_RESULT is left set on YES, so the accepted address remains in scope
            // after the op completes.
            return HELPER.completeResponse();
        } else if (XstDataActionKey.NO.equals(key)) {
            // Reject the address found on first screen
            AddressSearchInfo addressSearchInfo =
                    (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);
            // The typed text is read from the stored info before cleanup, because cleanup nulls
            // that scoped value and blanks the model line.
            String addressLineText = "";
            if (addressSearchInfo != null) {
                addressLineText = addressSearchInfo.getAddressLine();
            }
            cleanup();
            // The old text is put back after cleanup so the user can edit and resubmit the same
            // search.
            getModel().setAddressLine(addressLineText);
            clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
            return handleDisplayAgain();
        } else if (CANCEL.equals(key) || ADDRESS_LOOKUP_CANCEL.equals(key)) {
            // Cancel or Cancel After accept
            cleanup();
            // Unlike YES, cancelling also drops the result address, so completion leaves no found
            // address in scope.
            clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
            return HELPER.completeResponse();
        } else if (ADDRESS_NOT_FOUND.equals(getOpState())) {
            // Returning from the address not found prompt
            AddressSearchInfo addressSearchInfo =
                    (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);
            // If search info is still in scope, the form is rebuilt from it. The line is blanked
            // and candidates restored, and the labels depend on whether a candidate id was chosen
            // and whether more matches exist than were requested. Without stored info, only the
            // group label is reset.
            if (addressSearchInfo != null) {
                addressSearchInfo.setAddressLine("");
                getModel().setAddressLine(addressSearchInfo.getAddressLine());
                getModel().setAddressGroupList(addressSearchInfo.getAddressIds());
                if (addressSearchInfo.getAddressId() != null) {
                    getModel().setAddressLineLabel(
                            _formattables
                                    .getSimpleFormattable(
                                            getContinueSearchAddressLineLabelTag(
                                                    addressSearchInfo.getAddressId()))
                                    .toString(OutputContextType.VIEW));
                } else {
                    getModel().setAddressLineLabel(
                            _formattables.getSimpleFormattable(getAddressLineLabelTag())
                                    .toString(OutputContextType.VIEW));
                }
                if (addressSearchInfo.isMoreMatchesThanRequested()) {
                    getModel().setAddressGroupLabel(_formattables
                            .getSimpleFormattable(ADDRESS_GROUP_LABEL_MORE_THAN_MAX)
                            .toString(OutputContextType.VIEW));
                } else {
                    getModel().setAddressGroupLabel(
                            _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL)
                                    .toString(OutputContextType.VIEW));
                }
            } else {
                getModel().setAddressGroupLabel(
                        _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL)
                                .toString(OutputContextType.VIEW));
            }

            // Leaving the not-found state makes the next action go through normal key handling
            // instead of this branch again.
            setOpState(AFTER_REQUEST);

            return handleDisplayAgain();
        }
        return super.handleDataAction(argAction);
    }

    /**
     * Builds the address id for the follow-up search, with a non-empty typed line taking
     * precedence. Otherwise the stored id is used, then the first selected list element, and that
     * element is also written back into the stored info. Example: the user picks a candidate and
     * types nothing, so the search reuses the earlier text with that candidate. If no info is
     * stored and nothing is typed, both text and id stay null.
     */
    @Override
    public IOpResponse handleFormResponse(IXstEvent argEvent) {

        IAddressLineAndAddressId address = null;

        String addressId = getModel().getAddressLine();
        String addressTextSearch = null;

        if (getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO) != null) {
            addressTextSearch =
                    ((AddressSearchInfo) (getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO)))
                            .getAddressLine();
            address =
                    ((AddressSearchInfo) (getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO)))
                            .getAddressId();
            if (address == null
                    && !getModel().getAddressGroupListModel().getSelectedElements().isEmpty()) {
                address =
                        (IAddressLineAndAddressId) (getModel().getAddressGroupListModel()
                                .getSelectedElements().get(0));
                ((AddressSearchInfo) (getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO)))
                        .setAddressId(address);
            }
        }

        // Typed text becomes a new single, non-range id, carrying the earlier search text as its
        // line.
        if (!StringUtils.isEmpty(addressId)) {
            address = new AddressLineAndAddressIdImpl();
            address.setAddressline(addressTextSearch);
            address.setAddressId(addressId);
            address.setRangeOfAddresses(false);
        }

        AddressSearchInfo addressSearchInfo = startToSearch(addressTextSearch, address);
        return handleSearchResult(addressSearchInfo);
    }

    /**
     * Nulls ADDRESS_SEARCH_INFO but not ADDRESS_SEARCH_RESULT; the NO and cancel branches clear
     * the result themselves.
     */
    protected void cleanup() {
        getModel().setAddressLine("");
        getModel().setAddressGroupList(null);
        getModel().setSelectedAddressLabel("");
        getModel().setAddressGroupLabel(
                _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL)
                        .toString(OutputContextType.VIEW));
        setScopedValue(ValueKeys.ADDRESS_SEARCH_INFO, null);
        getModel().setAddressLineLabel(
                _formattables.getSimpleFormattable(getAddressLineLabelTag())
                        .toString(OutputContextType.VIEW));
        getModel().setValidationErrorTranslation("");
    }

    /**
     * Returns the existing model when there is one, so calling this again keeps the form state.
     */
    @Override
    protected AddressLookupModel createModel() {
        AddressLookupModel model = getModel();
        if (model == null) {
            model = new AddressLookupModel(ADDRESS_LOOKUP_FORM_TITLE);
        }
        return model;
    }

    /**
     * Override this method to show custom prompt for Address Found.
     */
    protected IOpResponse displayAddressFoundPrompt(AddressSearchResultStatus searchResultStatus) {
        // Reads the result address saved by the last startToSearch; the cast requires that value
        // to be an IMutableAddress or null.
        return HELPER.getPromptResponse(
                ADDRESS_FOUND_PROMPT,
                getAddressFoundPromptArgs((IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT)));
    }

    /**
     * Override this method to show custom prompt for Address Not Found.
     */
    protected IOpResponse displayAddressNotFoundPrompt(
            AddressSearchResultStatus searchResultStatus) {
        // The state is set before the prompt is returned, so the action that comes back from the
        // prompt reaches the not-found branch of handleDataAction.
        setOpState(ADDRESS_NOT_FOUND);
        cleanup();
        return HELPER.getPromptResponse(ADDRESS_NOT_FOUND_PROMPT,
                getAddressNotFounPromptArgs(searchResultStatus));
    }

    /**
     * The GET_ADDRESS group is used once a candidate list exists or search info is stored; a fresh
     * form gets the default group.
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {

        List<? extends IAddressLineAndAddressId> addressList =
                getModel().getAddressGroupListModel().getAddresses();

        if ((addressList != null) || (getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO) != null)) {
            return DataActionGroupKey.createForName(GET_ADDRESS.toString());
        }
        return DataActionGroupKey.DEFAULT;
    }

    /**
     * Each non-null street part is appended with a trailing space, then city, state and postal
     * code. Example: "1 Elm St", null parts, "Town", "ST", "00000" gives "1 Elm St Town ST 00000".
     * A null address yields a single empty argument instead of two.
     */
    protected IFormattable[] getAddressFoundPromptArgs(IMutableAddress argAddress) {
        if (argAddress != null) {
            StringBuffer AddressLineBuffer = new StringBuffer();

            if (argAddress.getAddress1() != null) {
                AddressLineBuffer.append(argAddress.getAddress1()).append(" ");
            }
            if (argAddress.getAddress2() != null) {
                AddressLineBuffer.append(argAddress.getAddress2()).append(" ");
            }
            if (argAddress.getAddress3() != null) {
                AddressLineBuffer.append(argAddress.getAddress3()).append(" ");
            }
            if (argAddress.getAddress4() != null) {
                AddressLineBuffer.append(argAddress.getAddress4()).append(" ");
            }
            if (argAddress.getApartment() != null) {
                AddressLineBuffer.append(argAddress.getApartment()).append(" ");
            }
            StringBuffer city =
                    argAddress.getCity() == null ? new StringBuffer()
                            : new StringBuffer(argAddress.getCity()).append(" ");
            StringBuffer state =
                    argAddress.getState() == null ? new StringBuffer()
                            : new StringBuffer(argAddress.getState()).append(" ");
            String zipCode =
                    argAddress.getPostalCode() == null ? "" : argAddress.getPostalCode();
            // city.append(state) changes the city buffer itself, which keeps the order city,
            // state, postal code.
            AddressLineBuffer.append(city.append(state).append(zipCode));
            return new IFormattable[] {
                    _formattables.getSimpleFormattable(AddressLineBuffer.toString()),
                    _formattables.getSimpleFormattable("") };
        }
        return new IFormattable[] { _formattables.getSimpleFormattable("") };
    }

    protected String getAddressLineLabelTag() {
        return ADDRESS_LINE_LABEL_TAG;
    }

    /**
     * Supplies the status message and the status as two prompt arguments, so it expects a non-null
     * status.
     */
    protected IFormattable[] getAddressNotFounPromptArgs(AddressSearchResultStatus status) {
        return new IFormattable[] { _formattables.getSimpleFormattable(status.getMessage()),
                _formattables.getSimpleFormattable(status.getStatus()) };
    }

    /**
     * The model picks the label tag from the candidate's additional data type, so the argument
     * must be non-null.
     */
    protected String getContinueSearchAddressLineLabelTag(
            IAddressLineAndAddressId addressId) {
        AdditionalDataTypeEnum dataType = addressId.getAdditionalDataType();
        return getModel().getAddressLabel(dataType);

    }

    protected String getFormKey() {
        return "ADDRESS_LOOKUP";
    }

    @Override
    protected AddressLookupModel getModel() {
        return (AddressLookupModel) super.getModel();
    }

    /**
     * The group list model is cleared in place, whereas cleanup replaces its list with null.
     */
    @Override
    protected IOpResponse handleInitialState() {
        getModel().setAddressLine("");
        getModel().getAddressGroupListModel().clear();
        getModel().setAddressLineLabel(
                _formattables.getSimpleFormattable(getAddressLineLabelTag())
                        .toString(OutputContextType.VIEW));
        getModel().setAddressGroupLabel(
                _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL)
                        .toString(OutputContextType.VIEW));
        getModel().setValidationErrorTranslation("");
        return super.handleInitialState();
    }

    /**
     * There are three routes. A range of addresses shows the form again with candidates, an exact
     * match opens the found prompt, and any other status opens the not-found prompt.
     */
    protected IOpResponse handleSearchResult(AddressSearchInfo addressSearchInfo) {

        AddressSearchResultStatus searchResultStatus =
                addressSearchInfo.getAddressSearchResultStatus();
        getModel().setValidationErrorTranslation("");
        if (searchResultStatus == AddressSearchResultStatus.ADDRESS_CONTINUE_SEARCH) {
            // Range of addresses found; display select addresses screen
            getModel().setAddressLineLabel(
                    _formattables.getSimpleFormattable(
                            getContinueSearchAddressLineLabelTag(addressSearchInfo.getAddressId()))
                            .toString(OutputContextType.VIEW));
            getModel().setAddressLine("");
            getModel().setAddressGroupList(addressSearchInfo.getAddressIds());
            // Clearing the id makes the next handleFormResponse fall back to the list selection or
            // typed text instead of reusing this range id.
            addressSearchInfo.setAddressId(null);
            getModel().setAddressGroupLabel(
                    _formattables.getSimpleFormattable(
                            addressSearchInfo.isMoreMatchesThanRequested()
                                    ? ADDRESS_GROUP_LABEL_MORE_THAN_MAX : ADDRESS_GROUP_LABEL)
                            .toString(OutputContextType.VIEW));
            return handleDisplayAgain();
        } else if (searchResultStatus == AddressSearchResultStatus.ADDRESS_FOUND) {
            // Exact Address is found; display OK/NO
            return displayAddressFoundPrompt(searchResultStatus);

        } else {
            // Address not Found
            return displayAddressNotFoundPrompt(searchResultStatus);
        }

    }

    /**
     * The country comes from a scoped value set outside this class. The search line is stored on
     * the returned info so the NO branch and handleFormResponse can reuse it, and the info and
     * result address are saved in scope for later steps.
     */
    protected AddressSearchInfo startToSearch(String argAddressLine,
            IAddressLineAndAddressId argAddressId) {

        AddressSearchInfo addressSearchInfo =
                _addressVerificationHelper.addressLookup(argAddressLine, argAddressId,
                        (String) getScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY));
        addressSearchInfo.setAddressLine(argAddressLine);
        setScopedValue(ValueKeys.ADDRESS_SEARCH_INFO, addressSearchInfo);
        setScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT, addressSearchInfo.getResultAddress());
        return addressSearchInfo;
    }
}
