package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;

import javax.inject.Inject;

/**
 * Base op that resolves the current sale line's tax group and tax location, then creates the
 * line's sale tax modifiers from the matching group rules.
 */
public abstract class AbstractCalculateTaxOp extends Operation {

	public AbstractCalculateTaxOp() {
		super(true);
	}

	@Inject
	protected ITaxHelper _taxHelper;
	@Inject
	private ITillHelper _tillHelper;
	@Inject
	private SessionManager _sessionManager;

	/**
	 * @see dtv.pos.iframework.op.AbstractOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

		// Get tax group
		IItem item = saleLine.getItem();
		IParty party = null;
		// The customer party is null when no retail sale is in scope; the tax group lookup then
		// receives a null party.
		IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
		if (trans != null) {
			party = trans.getCustomerParty();
		}
		String taxGroupId = getCurrentSaleItemTaxGroup(item, party);
		if (taxGroupId == null) {
			// With no tax group the line is voided and an error is returned, so no tax modifiers
			// are created for it.
			saleLine.setVoid(true);
			return HELPER.getErrorResponse(_formattables.getTranslatable("_noTaxGroupOnItemError"));
		}
		// A tax group already on the line is kept. The rules below are fetched with the line's
		// tax group id.
		if (saleLine.getTaxGroupId() == null) {
			saleLine.setTaxGroupId(taxGroupId);
		}

		// Get the tax location
		TaxLocation taxLocation = getTaxLocation();

		// Construct the set of TaxGroupRules
		List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(saleLine.getTaxGroupId(), taxLocation);
		return createTaxObjects(saleLine, taxGroupRules);
	}

	protected IOpResponse createTaxObjects(ISaleReturnLineItem argSaleLine, List<TaxGroupRule> argTaxGroupRules) {
		try {

			_taxHelper.createSaleTaxModifiers(argSaleLine, argTaxGroupRules);
		} catch (ConfigException configEx) {
			// A ConfigException becomes an error-notify response instead of propagating to the
			// caller.
			return HELPER.errorNotifyResponse();
		}

		return HELPER.completeResponse();

	}

	protected String getCurrentSaleItemTaxGroup(IItem item, IParty party) {
		return _taxHelper.getCurrentSaleItemTaxGroup(item, party, _stationState.getRetailLocationId());
	}

	/**
	 * Builds "org::group::location::sequence". For example, org 1, group "T1", location "L2" and
	 * sequence 3 give "1::T1::L2::3".
	 */
	protected String getTaxGroupRuleObjectIdAsString(ISaleTaxModifier argTaxMod) {
		StringBuilder sb = new StringBuilder();
		sb.append(argTaxMod.getOrganizationId()).append("::");
		sb.append(argTaxMod.getTaxGroupId()).append("::");
		sb.append(argTaxMod.getTaxLocationId()).append("::");
		sb.append(argTaxMod.getTaxRuleSequence());

		return sb.toString();
	}

	protected TaxLocation getTaxLocation() {

		// Check if there is a session and it's workstation attribute containing the temporary store location.
		// If there is, get the tax location mapping based on the postal/zip code. If no tax location mapping
		// is found then default the location to the retail location tax location
		if (_sessionManager.getSession() != null) {
			ISessionWorkstation currentWorkstation = _tillHelper.getSessionWorkstation(_sessionManager.getSession(), true);
			String postalCode = currentWorkstation.getStringProperty("TEMP_STORE_POSTAL_CODE");
			if (postalCode != null) {
				List<PostalCodeMapping> taxLocations = _taxHelper.getTaxLocationByPostalCode(postalCode);
				if (taxLocations != null && !taxLocations.isEmpty()) {
					// Only the first mapping returned for the postal code is used.
					return taxLocations.get(0).getPostalTaxLocation();
				}
			}
		}

		// If no temporary location
		return _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
	}

}
