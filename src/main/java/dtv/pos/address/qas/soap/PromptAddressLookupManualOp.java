/*
 * Drives a form in which the operator types a raw address line, picks from candidate lists and
 * confirms a verified address. Every lookup goes through startToSearch, which passes the text, an
 * optional chosen address id and the scoped country to the verification helper, then stores the
 * search info and the result address in scope. handleSearchResult then does one of three things:
 * it refills the form with candidates, shows a found prompt, or cleans up and shows a not-found
 * prompt. The scoped search info is the shared state between actions. Whether it exists, and which
 * address id it holds, decides the action group and the path each refine or lookup action takes.
 */
package dtv.pos.address.qas.soap;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.address.AddressLookupModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IMutableAddress;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.impl.AdditionalDataTypeEnum;
import oracle.retail.xstore.avs.impl.AddressSearchInfo;
import oracle.retail.xstore.avs.impl.AddressSearchResultStatus;
import oracle.retail.xstore.avs.impl.AddressVerificationHelper;

@SuppressWarnings("PMD.AccessorClassGeneration")
public class PromptAddressLookupManualOp extends AbstractFormOp<AddressLookupModel> {

    /**
     * Action keys raised by the form's buttons and list picks; handleDataAction dispatches on
     * them, and getActionGroupKey names groups after the two refine keys.
     */
    protected static final IXstDataActionKey ADDRESS_LOOKUP = XstDataActionKey.valueOf("ADDRESS_LOOKUP");
    protected static final IXstDataActionKey REFINE_WITH_ADDRESS_LIST =
            XstDataActionKey.valueOf("REFINE_WITH_ADDRESS_LIST");
    protected static final IXstDataActionKey REFINE_WITHOUT_ADDRESS_LIST =
            XstDataActionKey.valueOf("REFINE_WITHOUT_ADDRESS_LIST");
    protected static final IXstDataActionKey ADDRESS_LOOKUP_CLEAR_HISTORY =
            XstDataActionKey.valueOf("ADDRESS_LOOKUP_CLEAR_HISTORY");
    protected static final IXstDataActionKey ADDRESS_LOOKUP_CANCEL =
            XstDataActionKey.valueOf("ADDRESS_LOOKUP_CANCEL");
    protected static final IXstDataActionKey CANCEL = XstDataActionKey.valueOf("CANCEL");
    /**
     * Suffix of the address line label key. getAddressLineLabelTag puts an underscore and the
     * lowercased country in front of it.
     */
    protected static final String ADDRESS_LINE_LABEL_TAG = "AddressLineLabelTag";
    protected static final String INCOMPLETE_ADDRESS_WARNING_MSG =
            "_incompleteAddressWarningMessage";
    protected static final String ADDRESS_GROUP_LABEL = "_addressGroup";
    private static final String UNDER_BAR = "_";
    protected static final String ADDRESS_LOOKUP_FORM_TITLE = "_addressLookupTitle";
    protected static final String ADDRESS_GROUP_LABEL_MORE_THAN_MAX = "_addressGroupMoreThanMax";
    /**
     * Prompt keys handed to the prompt helper for a found and a not-found result.
     */
    private String ADDRESS_FOUND_PROMPT = "ADDRESS_FOUND";
    private String ADDRESS_NOT_FOUND_PROMPT = "ADDRESS_NOT_FOUND";

    /**
     * Performs the lookup inside startToSearch; no other method here calls it.
     */
    @Inject
    protected AddressVerificationHelper _addressVerificationHelper;

    /**
     * Constructor
     */
    public PromptAddressLookupManualOp() {

    }

    /**
     * Resets the model and the scoped search info.
     ***/
    protected void cleanup() {
        getModel().setAddressLine("");
        getModel().setAddressGroupList(null);

        getModel().setSelectedAddressLabel("");
        // Labels are resolved from their keys for the VIEW output context before being stored on
        // the model.
        getModel().setAddressGroupLabel(
                _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL).toString(OutputContextType.VIEW));
        // Dropping the search info makes getActionGroupKey and the ADDRESS_LOOKUP branch treat the
        // next search as a new one. ADDRESS_SEARCH_RESULT is not touched here, so callers that
        // must drop it clear it themselves.
        setScopedValue(ValueKeys.ADDRESS_SEARCH_INFO, null);
        getModel().setAddressLineLabel(
                _formattables.getSimpleFormattable(getAddressLineLabelTag()).toString(OutputContextType.VIEW));
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    protected AddressLookupModel createModel() {
        // Reuses the current model when one exists, so its line, list and labels survive a
        // redisplay. Only the first call builds a new one with the title key.
        AddressLookupModel model = getModel();

        if (model == null) {
            model = new AddressLookupModel(ADDRESS_LOOKUP_FORM_TITLE);
        }
        return model;
    }

    protected IOpResponse displayAddressFoundPrompt(AddressSearchResultStatus searchResultStatus) {
        // Reads the search info that startToSearch stored, and the result address it stored next
        // to it. The second prompt argument is the incomplete-address warning, or an empty text.
        AddressSearchInfo addressSearchInfo =
                (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);
        return HELPER.getPromptResponse(ADDRESS_FOUND_PROMPT, getAddressFoundPromptArgs(
                (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT),
                addressSearchInfo.isRetrievedAddressNotComplete()));
    }

    protected IOpResponse displayAddressNotFoundPrompt(AddressSearchResultStatus searchResultStatus) {
        // Cleanup runs before the prompt, so the form starts empty afterwards. The result address
        // stays in scope.
        cleanup();
        return HELPER.getPromptResponse(ADDRESS_NOT_FOUND_PROMPT,
                getAddressNotFounPromptArgs(searchResultStatus));
    }

    /**
     * {@inheritDoc}
     **/
    @SuppressWarnings("unchecked")
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // Picks the form's button group. With no candidate list and no search info it returns
        // DEFAULT. With no search info but a list present, it returns the without-list refine
        // group. With a held id that is a range of addresses, it also returns the without-list
        // group, since more text must be typed. Otherwise it returns the with-list group.
        List<? extends IAddressLineAndAddressId> addressList =
                getModel().getAddressGroupListModel().getAddresses();

        if (addressList == null
                && getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO) == null) {
            return DataActionGroupKey.DEFAULT;
        }

        AddressSearchInfo addressSearchInfo =
                (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);
        if (addressSearchInfo == null) {
            return DataActionGroupKey.createForName(REFINE_WITHOUT_ADDRESS_LIST.toString());
        } else {
            if (addressSearchInfo.getAddressId() != null
                    && addressSearchInfo.getAddressId().isRangeOfAddresses()) {
                return DataActionGroupKey.createForName(REFINE_WITHOUT_ADDRESS_LIST.toString());
            }
            return DataActionGroupKey.createForName(REFINE_WITH_ADDRESS_LIST.toString());
        }
    }

    /**
     * Creates the argument array that will be used for the address found prompt
     *
     * @param argAddress
     *            IAddress instance
     * @param argIsRetrievedAddressNotComplete
     *            boolean
     * @return IFormattable[]
     */
    protected IFormattable[] getAddressFoundPromptArgs(IMutableAddress argAddress,
            boolean argIsRetrievedAddressNotComplete) {
        if (argAddress != null) {
            // put all the address lines in a single string to be displayed
            StringBuffer addressLineBuffer =
                    new StringBuffer(argAddress.getAddress1()).append(" ");
            if (argAddress.getAddress2() != null) {
                addressLineBuffer.append(argAddress.getAddress2()).append(" ");
            }
            if (argAddress.getAddress3() != null) {
                addressLineBuffer.append(argAddress.getAddress3()).append(" ");
            }
            if (argAddress.getAddress4() != null) {
                addressLineBuffer.append(argAddress.getAddress4()).append(" ");
            }
            if (argAddress.getApartment() != null) {
                addressLineBuffer.append(argAddress.getApartment()).append(" ");
            }

            StringBuffer city = (argAddress.getCity() == null) ? new StringBuffer()
                    : new StringBuffer(argAddress.getCity()).append(" ");
            StringBuffer state = (argAddress.getState() == null) ? new StringBuffer()
                    : new StringBuffer(argAddress.getState()).append(" ");
            String zipCode = (argAddress.getPostalCode() == null) ? "" : argAddress.getPostalCode();

            // city.append(state) extends the city buffer itself, and the combined text then
            // follows the street part.
            addressLineBuffer.append(city.append(state).append(zipCode));

            return new IFormattable[] {
                    _formattables.getSimpleFormattable(addressLineBuffer.toString()),
                    getIncompleteAddressWarningText(argIsRetrievedAddressNotComplete)};
        }
        // no address available; return an empty string in the address
        return new IFormattable[] {_formattables.getSimpleFormattable("")};
    }

    protected String getAddressLineLabelTag() {
        // Scope country "US" gives "_usAddressLineLabelTag"; with no scoped country the result is
        // "_defaultAddressLineLabelTag".
        String country = (getScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY) != null)
                ? (String) getScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY)
                : "default";
        return UNDER_BAR + country.toLowerCase() + ADDRESS_LINE_LABEL_TAG;
    }

    protected IFormattable[] getAddressNotFounPromptArgs(AddressSearchResultStatus status) {
        // Argument order is the status message, then the status itself.
        return new IFormattable[] {_formattables.getSimpleFormattable(status.getMessage()),
                _formattables.getSimpleFormattable(status.getStatus())};
    }

    protected String getContinueSearchAddressLineLabelTag(IAddressLineAndAddressId addressId) {
        // The label comes from the model, keyed by the address id's additional data type, so each
        // kind of partial address can ask for its own next detail.
        AdditionalDataTypeEnum dataType = addressId.getAdditionalDataType();
        return getModel().getAddressLabel(dataType);
    }

    /**
     * Returns the key of the address lookup form.
     ***/
    protected String getFormKey() {
        return "ADDRESS_LOOKUP_SOAP";
    }

    /**
     * Warning message to display when the retrieved address is not complete and the user needs to
     * continue refining it
     *
     * @param argIsRetrievedAddressNotComplete
     *            boolean
     *
     * @return the warning message to display, or an empty formattable if the address is complete
     */
    protected IFormattable getIncompleteAddressWarningText(boolean argIsRetrievedAddressNotComplete) {
        if (argIsRetrievedAddressNotComplete) {
            return _formattables.getSimpleFormattable(INCOMPLETE_ADDRESS_WARNING_MSG);
        }
        return _formattables.getSimpleFormattable("");
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    protected AddressLookupModel getModel() {
        // Narrows the base model to the lookup model. The other methods here rely on this
        // override.
        return (AddressLookupModel) super.getModel();
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        IXstActionKey key = argAction.getActionKey();

        // If the scoped info already holds a chosen address id, from a picked range or an earlier
        // search, no new search runs here. The held id's line is shown as the selected label and
        // the base class handles the action. Otherwise the typed line is validated and searched
        // without an id.
        if (ADDRESS_LOOKUP.equals(key)) {
            AddressSearchInfo addressSearchInfo =
                    (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);

            if (addressSearchInfo != null && addressSearchInfo.getAddressId() != null) {
                // This is for a continuing search without prompting a list of address
                // list that the unique address id will be returned from QAS lookup.
                getModel().setSelectedAddressLabel(addressSearchInfo.getAddressId().getAddressLine());
                return super.handleDataAction(argAction);
            } else {
                // This is for initial search from operator entering address
                // data(A line of raw address)
                // in the address line field on form
                IOpResponse validationResponse = getFormValidityResponse(getModel());
                // An invalid form returns its validation response before any lookup, so the
                // service never receives a rejected line.
                if (validationResponse != null) {
                    return validationResponse;
                }

                addressSearchInfo = startToSearch(getModel().getAddressLine(), null);
                return handleSearchResult(addressSearchInfo);
            }
        } else if (REFINE_WITH_ADDRESS_LIST.equals(key) || REFINE_WITHOUT_ADDRESS_LIST.equals(key)) {
            // When user selected an address from the address list returned from QAS lookup
            IAddressLineAndAddressId addressId = null;
            // A pick from the candidate list arrives as the action data.
            if (argAction.getData() instanceof IAddressLineAndAddressId) {
                addressId = (IAddressLineAndAddressId) argAction.getData();

                // A range is only a partial address. The id is stored in the scoped info and the
                // candidate ids are nulled there, so the next ADDRESS_LOOKUP takes the held-id
                // path and the list is not shown again.
                if (addressId.isRangeOfAddresses()) {
                    // we have a partial address info so continue prompting for more detail
                    getModel().setAddressLine("");
                    getModel().setAddressLineLabel(
                            _formattables.getSimpleFormattable(getContinueSearchAddressLineLabelTag(addressId))
                                    .toString(OutputContextType.VIEW));

                    // display the partial address line that was selected
                    getModel().setSelectedAddressLabel(addressId.getAddressLine());

                    ((AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO))
                            .setAddressId(addressId);

                    ((AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO))
                            .setAddressIds(null);

                    return handleDisplayAgain();
                }

                // user selected an address ID(that's from the address list that was responded
                // from QAS).
                // the address ID should be used to retreive complete address
                AddressSearchInfo addressSearchInfo = startToSearch("", addressId);
                return handleSearchResult(addressSearchInfo);
            } else {
                // The button was pressed with no list item as data. The held id is used, or
                // failing that the first selected list element, which is then stored in the scoped
                // info.
                addressId = ((AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO))
                        .getAddressId();
                if (addressId == null) {

                    addressId = (IAddressLineAndAddressId) getModel().getAddressGroupListModel()
                            .getSelectedElements().get(0);
                    ((AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO))
                            .setAddressId(addressId);
                }

                // Only a range id needs the typed refinement to pass validation. For other ids the
                // typed line is sent as it is.
                if (addressId.isRangeOfAddresses()) {
                    IOpResponse validationResponse = getFormValidityResponse(getModel());
                    if (validationResponse != null) {
                        return validationResponse;
                    }
                }

                // Sends both the typed text and the id, so the service can narrow the range with
                // the operator's detail.
                AddressSearchInfo addressSearchInfo = startToSearch(getModel().getAddressLine(), addressId);
                return handleSearchResult(addressSearchInfo);
            }

        } else if (ADDRESS_LOOKUP_CLEAR_HISTORY.equals(key)) { // Reset
            cleanup();
            // Calls the base initial state directly. cleanup has already reset the line, list and
            // labels.
            return super.handleInitialState();

        } else if (XstDataActionKey.YES.equals(key)) {
            // The found address is accepted. The result address stays in scope because cleanup
            // does not clear it.
            cleanup();
            return HELPER.completeResponse();

        } else if (XstDataActionKey.NO.equals(key)) {

            cleanup();
            // The found address is rejected, so the stored result is dropped and the emptied form
            // is shown again.
            clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
            return handleDisplayAgain();

        } else if (CANCEL.equals(key) || ADDRESS_LOOKUP_CANCEL.equals(key)) {
            cleanup();
            // Clearing the result before completing means no address is left in scope after a
            // cancel.
            clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
            return HELPER.completeResponse();
        } else if (XstDataActionKey.ACCEPT.equals(key)) {

            // Rebuilds the form from the held search info. It empties both the stored and the
            // shown line, shows the held candidate ids again, picks the line label by whether an
            // id is held, and picks the group label by the more-matches flag. With no info, only
            // the group label is reset.
            AddressSearchInfo addressSearchInfo =
                    (AddressSearchInfo) getScopedValue(ValueKeys.ADDRESS_SEARCH_INFO);

            // if the address information is retrieved after the search, look at the address Ids to
            // continue the search
            if (addressSearchInfo != null) {
                // The info's line is blanked first, and that blank is then copied to the model, so
                // both end up empty.
                addressSearchInfo.setAddressLine("");
                getModel().setAddressLine(addressSearchInfo.getAddressLine());

                getModel().setAddressGroupList(addressSearchInfo.getAddressIds());
                if (addressSearchInfo.getAddressId() != null) {
                    // this is to set the existing search address line label,
                    // it will be reset in Reset or Cancel action
                    getModel().setAddressLineLabel(_formattables
                                    .getSimpleFormattable(getContinueSearchAddressLineLabelTag(addressSearchInfo.getAddressId()))
                            .toString(OutputContextType.VIEW));

                } else {
                    getModel().setAddressLineLabel(
                            _formattables.getSimpleFormattable(getAddressLineLabelTag()).toString(OutputContextType.VIEW));
                }

                if (addressSearchInfo.isMoreMatchesThanRequested()) {
                    getModel().setAddressGroupLabel(_formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL_MORE_THAN_MAX)
                            .toString(OutputContextType.VIEW));
                } else {
                    getModel().setAddressGroupLabel(
                            _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL).toString(OutputContextType.VIEW));
                }
            } else {
                getModel().setAddressGroupLabel(
                        _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL).toString(OutputContextType.VIEW));
            }
            return handleDisplayAgain();

        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    protected IOpResponse handleInitialState() {

        // Unlike cleanup, this empties the existing list model in place instead of setting the
        // list to null, and it leaves the scoped info untouched.
        getModel().setAddressLine("");
        getModel().getAddressGroupListModel().clear();
        getModel().setAddressLineLabel(_formattables.getSimpleFormattable(getAddressLineLabelTag())
                .toString(OutputContextType.VIEW));
        getModel().setAddressGroupLabel(
                _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL).toString(OutputContextType.VIEW));
        return super.handleInitialState();
    }

    protected IOpResponse handleSearchResult(AddressSearchInfo addressSearchInfo) {
        // There are three outcomes: a continue-search status redisplays the form with candidates,
        // a found status shows the found prompt, and every other status goes to the not-found
        // prompt.
        AddressSearchResultStatus searchResultStatus =
                addressSearchInfo.getAddressSearchResultStatus();
        // Several candidates were returned. The label is taken from the current id, if any, before
        // it is cleared below. Clearing it makes the next pick come from the new list rather than
        // the old id.
        if (searchResultStatus == AddressSearchResultStatus.ADDRESS_CONTINUE_SEARCH) {
            // multiple address were found. return the address list that operator
            // needs to select one from
            getModel().setAddressLineLabel(_formattables.getSimpleFormattable(
                    (addressSearchInfo.getAddressId() != null)
                            ? getContinueSearchAddressLineLabelTag(addressSearchInfo.getAddressId())
                            : getAddressLineLabelTag())
                    .toString(OutputContextType.VIEW));
            getModel().setAddressLine("");
            getModel().setAddressGroupList(addressSearchInfo.getAddressIds());
            addressSearchInfo.setAddressId(null);

            // The group label tells the operator when the service had more matches than it
            // returned.
            if (addressSearchInfo.isMoreMatchesThanRequested()) {
                getModel().setAddressGroupLabel(_formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL_MORE_THAN_MAX)
                        .toString(OutputContextType.VIEW));
            } else {
                getModel().setAddressGroupLabel(
                        _formattables.getSimpleFormattable(ADDRESS_GROUP_LABEL).toString(OutputContextType.VIEW));
            }

            return handleDisplayAgain();
        }

        if (searchResultStatus == AddressSearchResultStatus.ADDRESS_FOUND) {
            // display the prompt for the operator to see which address was chosen or
            // the address that the operator corrected.
            return displayAddressFoundPrompt(searchResultStatus);
        }

        // display no address was found or the error from address search
        return displayAddressNotFoundPrompt(searchResultStatus);
    }

    protected AddressSearchInfo startToSearch(String argAddressLine,
            IAddressLineAndAddressId addressId) {

        // The country is read from scope on every search. The helper receives the raw text, or an
        // empty string when searching by id alone.
        AddressSearchInfo addressSearchInfo = _addressVerificationHelper.addressLookup(argAddressLine,
                addressId, (String) getScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY));

        // Both scope values are overwritten on each search, so an earlier search's info and result
        // never outlive a new one. Every later step reads them back from scope.
        setScopedValue(ValueKeys.ADDRESS_SEARCH_INFO, addressSearchInfo);
        setScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT, addressSearchInfo.getResultAddress());

        return addressSearchInfo;
    }
}
