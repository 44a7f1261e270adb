package dtv.pos.register.tax.ext.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxSystemType;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.tax.ext.ITaxSystemEditModel;
import dtv.pos.register.tax.ext.ITaxSystemRequest;
import dtv.pos.register.tax.ext.ITaxSystemResponse;
import dtv.pos.register.tax.ext.TaxSystemException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An abstract implementation of an operation to verify a tax address using a tax system. Custom
 * tax integrations should extend this base operation and provide the necessary implementation.
 *
 */
public abstract class AbstractVerifyTaxAddressOp extends AbstractListPromptOp {
    private static final Logger _logger = LogManager.getLogger(AbstractVerifyTaxAddressOp.class);

    @Inject
    private ITaxHelper _taxHelper;
    /**
     * Holds the response from the last successful or unsupported-country verification; a failed
     * verification leaves the earlier value in place.
     */
    private ITaxSystemResponse _taxResponse = null;

    /**
     * Gets the default prompt string key.
     * 
     */
    @Override
    public String getDefaultPromptKey() {
        return "VERAZIP_OUTPUT_RECORDS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once the error prompt is showing, the tax system is not called again and the event goes
        // straight to the list prompt handling.
        if (getOpState() != SHOWING_ERROR) {
            IOpResponse response = handleAddressVerification();
            // A null result means verification passed and the list prompt continues; non-null is
            // the error prompt to show.
            if (response != null) {
                return response;
            }
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Determines if the operation should be applied based on the tax system type.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        // Address verification applies only to external tax systems, never to the XSTORE type.
        return !TaxSystemType.XSTORE.equals(_taxHelper.getTaxSystemType());
    }

    /**
     * Builds a request to invoke the tax system to verify the address information.
     * 
     * @param argEditModel an edit model for a destination address (note that this should be a
     *        specific edit model object expected by the custom operation implementation)
     * 
     * @return a tax system request
     */
    protected abstract ITaxSystemRequest buildRequest(ITaxSystemEditModel argEditModel);

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "VERAZIP_NO_RECORDS_RETURNED";
    }

    /**
     * Retrieves a key to the translatable text to be displayed when an error occurs invoking the
     * tax system.
     * 
     * @param argResponse a tax system response object (note that this should be a specific tax
     *        system response object expected by the custom operation implementation)
     * 
     * @return a string key reference to the translatable text
     */
    protected abstract String getErrorTranslationKey(ITaxSystemResponse argResponse);

    /**
     * Gets the tax system response.
     * 
     * @return a tax system response object
     */
    protected ITaxSystemResponse getTaxResponse() {
        return _taxResponse;
    }

    /**
     * Handles verification of the destination address information.
     * 
     * @return a response
     */
    protected IOpResponse handleAddressVerification() {
        // Becomes 1 for a successful response or an unsupported country; stays 0 when the tax
        // system throws or reports failure.
        byte successFlag = 0;
        // The destination address comes from the SEND_SALE_DEST form, whose edit model is cast to
        // ITaxSystemEditModel.
        ITaxSystemEditModel editModel = (ITaxSystemEditModel) ((IModeController) _modeProvider.get())
                .getStationModel().getFormModel("SEND_SALE_DEST").getEditModel();
        ITaxSystemResponse response = null;
        if (isCountrySupported(editModel.getCountry())) {
            try {
                ITaxSystemRequest request = buildRequest(editModel);
                response = invokeTaxSystem(request);
                if (isSuccessfulResponse(response)) {
                    successFlag = 1;
                }
            } catch (TaxSystemException ex) {
                // The exception is only logged; response stays null, so the error path passes null
                // to getErrorTranslationKey.
                _logger.error("An exception occurred while trying to invoke the tax system: ", ex);
            }
        } else {
            // An unsupported country always counts as success, and whatever the subclass returns,
            // null included, goes to handleSuccess and is stored.
            response = handleCountryNotSupported(editModel);
            successFlag = 1;
        }
        if (successFlag != 0) {
            handleSuccess(response, editModel);
            setTaxResponse(response);
        } else {
            // This state makes the next handleOpExec skip verification.
            setOpState(SHOWING_ERROR);
            return HELPER.getPromptResponse("VERAZIP_INVALID_ADDRESS_INFO",
                    new IFormattable[] {_formattables.getTranslatable(getErrorTranslationKey(response))});
        }
        return null;
    }

    /**
     * Optionally handles processing for a country not supported by the tax system.
     * 
     * @param argEditModel an edit model for a destination address (note that this should be a
     *        specific edit model object expected by the custom operation implementation)
     * 
     * @return a tax system response
     */
    protected abstract ITaxSystemResponse handleCountryNotSupported(ITaxSystemEditModel argEditModel);

    /**
     * Handles successful address verification.
     * 
     * @param argResponse a tax system response object (note that this should be a specific tax
     *        system response object expected by the custom operation implementation)
     * 
     * @param argEditModel the edit model that was initially passed in to build the tax system
     *        request
     * 
     */
    protected abstract void handleSuccess(ITaxSystemResponse argResponse, ITaxSystemEditModel argEditModel);

    /**
     * Invokes the tax system to perform address verification.
     * 
     * @param argRequest a tax system request object (note that this should be a specific tax system
     *        request object expected to be built by the custom operation implementation) 
     * 
     * @return a tax system response
     */
    protected abstract ITaxSystemResponse invokeTaxSystem(ITaxSystemRequest argRequest) throws TaxSystemException;

    /**
     * Determines if the specified country is supported for address validation. By default only US
     * and CA are supported. Override this method if your tax system can handle more.
     * 
     * @param argCountry a country code
     * 
     * @return true if the tax system supports address validation for the given country; false
     *         otherwise.
     */
    protected boolean isCountrySupported(String argCountry) {
        // Case is ignored, so "us" matches; a null country gives false and takes the not-supported
        // path.
        return "US".equalsIgnoreCase(argCountry) || "CA".equalsIgnoreCase(argCountry);
    }

    /**
     * Determines success of the address verification.
     * 
     * @param argResponse a tax system response object (note that this should be a specific tax
     *        system response object expected by the custom operation implementation)
     * 
     * @return true if address verification was successful; otherwise, false
     */
    protected abstract boolean isSuccessfulResponse(ITaxSystemResponse argResponse);

    /**
     * Sets the tax system response.
     * 
     * @param argResponse a tax system response object
     */
    protected void setTaxResponse(ITaxSystemResponse argResponse) {
        _taxResponse = argResponse;
    }
}
