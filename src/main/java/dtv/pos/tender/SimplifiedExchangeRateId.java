/*
 * Holds an organization ID and a base and target currency pair, copied either from separate values
 * or from a TenderExchangeRateId, and gives it value equality so it can serve as a key in
 * hash-based collections. Two instances are equal only when all three fields match.
 */
package dtv.pos.tender;

import dtv.xst.dao.tnd.TenderExchangeRateId;

/**
 * A simplified copy of a {@link TenderExchangeRateId}.
 */
public class SimplifiedExchangeRateId {
	private final long _organizationId;
	private final String _baseCurrency;
	private final String _targetCurrency;

	/**
	 * Constructor. 
	 */
	public SimplifiedExchangeRateId(long argOrgId, String argBaseCurrency, String argTargetCurrency) {
		_organizationId = argOrgId;
		_baseCurrency = argBaseCurrency;
		_targetCurrency = argTargetCurrency;
	}
	
	/**
	 * Constructor.
	 */
	public SimplifiedExchangeRateId(TenderExchangeRateId argId) {
		_organizationId = argId.getOrganizationId();
		_baseCurrency = argId.getBaseCurrency();
		_targetCurrency = argId.getTargetCurrency();
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SimplifiedExchangeRateId other = (SimplifiedExchangeRateId) obj;
		// A null currency equals only another null currency; the same rule applies to the base
		// currency below.
		if (_targetCurrency == null) {
			if (other._targetCurrency != null) {
				return false;
			}
		} else if (!_targetCurrency.equals(other._targetCurrency))
			return false;
		if (_organizationId != other._organizationId) {
			return false;
		}
		if (_baseCurrency == null) {
			if (other._baseCurrency != null) {
				return false;
			}
		} else if (!_baseCurrency.equals(other._baseCurrency))
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_targetCurrency == null) ? 0 : _targetCurrency.hashCode());
		// Folds the 64-bit ID into an int by XORing its high and low halves; with both currencies
		// null and ID 1 the result is (31*31 + 1)*31 = 29822.
		result = prime * result + (int) (_organizationId ^ (_organizationId >>> 32));
		result = prime * result + ((_baseCurrency == null) ? 0 : _baseCurrency.hashCode());
		return result;
	}
}
