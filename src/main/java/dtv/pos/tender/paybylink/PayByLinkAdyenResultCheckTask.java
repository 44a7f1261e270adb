/*
 * Polls for pay-by-link results of accounts awaiting payment and hands each account to the
 * processor that matches its outcome. checkAndProcessResults runs only on the primary terminal and
 * loads the store's AWAITING_PAYMENT accounts. It keys them by their MERCHANT_REFERENCE property
 * and fetches the payment results for all those references in one query. A successful
 * authorisation sends the account to the .SUCCESS processor for its account code. When failed
 * processing is enabled, an account whose link expired more than thirty minutes ago goes to the
 * .FAILED processor.
 */
package dtv.pos.tender.paybylink;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;
import dtv.xst.query.results.CustAccountSearchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PayByLinkAdyenResultCheckTask {

	private static final Logger LOG = LogManager.getLogger(PayByLinkAdyenResultCheckTask.class);
	/**
	 * Grace period added to the link's expiry before an unpaid account counts as failed.
	 */
	private static final int EXPIRATION_PADDING_MINUTES = 30;
	private static final IQueryKey<CustAccountSearchResult> ACCOUNT_LOOKUP_QUERY = new QueryKey<>(
			"CUSTOMER_ACCOUNT_LOOKUP", CustAccountSearchResult.class);
	private static final IQueryKey<IPayByLinkAdyenResult> PAY_BY_LINK_RESULTS_QUERY = new QueryKey<>(
			"PAY_BY_LINK_RESULTS", IPayByLinkAdyenResult.class);

	private static final String SUCCESS = ".SUCCESS";
	private static final String FAILED = ".FAILED";

	@Inject
	private IPersistenceDefaults _persistenceDefaults;
	@Inject
	private IPayByLinkAdyenResultProcessorFactory _resultProcessorFactory;

	/**
	 * The default call applies successful payments only and leaves expired links alone.
	 */
	public void checkAndProcessResults() {
		checkAndProcessResults(false);
	}

	public void checkAndProcessResults(boolean argProcessFailedResults) {
		// Only the primary terminal processes results, so each account is handled by a single
		// workstation per store.
		if (_persistenceDefaults.getWorkstationId() != CommonConstants.getPrimaryTerminalId()) {
			return;
		}
		Map<String, Object> accountSearchParams = new HashMap<>();
		accountSearchParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
		accountSearchParams.put("argRetailLocationId", _persistenceDefaults.getRetailLocationId());
		accountSearchParams.put("argStatus", CustomerAccountStateType.AWAITING_PAYMENT.getName());
		List<CustAccountSearchResult> results = DataFactory.getObjectByQueryNoThrow(ACCOUNT_LOOKUP_QUERY,
				accountSearchParams);

		// Accounts without a merchant reference are dropped; when two accounts share one, the
		// later account is kept and a warning is logged.
		Map<String, ICustomerItemAccount> merchantRefToAccount = results.stream()
				.map(r -> (ICustomerItemAccount) DataFactory.getObjectById(r.getObjectId()))
				.filter(a -> a.getStringProperty("MERCHANT_REFERENCE") != null)
				.collect(Collectors.toMap(t -> t.getStringProperty("MERCHANT_REFERENCE"),
						Function.identity(), (account1, account2) -> {
							LOG.warn(
									"Duplicate merchant reference {} found for customer accounts {} and {}; keeping the last one",
									account1.getStringProperty("MERCHANT_REFERENCE"), account1.getCustAccountId(),
									account2.getCustAccountId());
							return account2;
						}));
		if (!merchantRefToAccount.isEmpty()) {
			Map<String, Object> queryParams = new HashMap<>();
			queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
			// All collected references go into a single query, so results are fetched once rather
			// than once per account.
			queryParams.put("@argMerchantReferences", merchantRefToAccount.keySet());
			List<IPayByLinkAdyenResult> paymentResults = DataFactory
					.getObjectByQueryNoThrow(PAY_BY_LINK_RESULTS_QUERY, queryParams);
			// When several results share a reference, the later one is kept after a warning.
			Map<String, IPayByLinkAdyenResult> merchantRefToPayment = paymentResults.stream()
					.collect(Collectors.toMap(p -> p.getMerchantReference(),
							Function.identity(), (merchRef1, merchRef2) -> {
								LOG.warn(
										"Duplicate merchant reference {} found in payment results, keeping the last one",
										merchRef1.getMerchantReference());
								return merchRef2;
							}));
			for (ICustomerItemAccount account : merchantRefToAccount.values()) {
				String accountMerchRef = account.getStringProperty("MERCHANT_REFERENCE");
				String expiresAtProp = account.getStringProperty("PAY_BY_LINK_EXPIRES_AT");
				Instant linkExpiration = null;
				if (expiresAtProp != null) {
					try {
						// The expiry must be a timestamp with a zone offset; a parse failure is
						// logged and leaves the expiry unknown, so that account cannot be failed
						// in this run.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
						Date d = format.parse(expiresAtProp);
						// A link expiring at 10:00, for example, becomes eligible for failure only
						// after 10:30.
						linkExpiration = d.toInstant().plus(EXPIRATION_PADDING_MINUTES, ChronoUnit.MINUTES);
					} catch (ParseException ex) {
						LOG.error("Unable to parse the date '" + expiresAtProp + "'");
					}
				}
				IPayByLinkAdyenResult paymentResult = merchantRefToPayment.get(accountMerchRef);
				// Success requires both the AUTHORISATION event code and the success flag; any
				// other result, or no result, falls through to the expiry check.
				if (paymentResult != null && "AUTHORISATION".equals(paymentResult.getEventCode())
						&& paymentResult.getSuccess()) {
					_resultProcessorFactory.getProcessor(account.getCustAccountCode().concat(SUCCESS))
						.processCustomerAccount(account, paymentResult);
				} else if (linkExpiration != null && Instant.now().isAfter(linkExpiration) && argProcessFailedResults) {
					_resultProcessorFactory.getProcessor(account.getCustAccountCode().concat(FAILED))
						.processCustomerAccount(account, paymentResult);
				}
			}
		}
	}

}
