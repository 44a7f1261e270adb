/*
 * Receipt field that prints the exchange-rate description for one tender line, in the currency of
 * the tender that line used. Any source that is not a tender line gives null. A lookup key,
 * defaulting to "_rcptExchangerate", can be set through the "exchangeRateKey" parameter and is
 * exposed to subclasses.
 */
package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.tender.TenderHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.util.Locale;

import javax.inject.Inject;

public class TransTotalExchangeRateDocBuilderField extends AbstractDocBuilderField {

	@Inject
	private TenderHelper _tenderHelper;
	
	/** Update if a different key is needed for lookup. */
	private String exchangeRateKey_ = "_rcptExchangerate";
	
	public TransTotalExchangeRateDocBuilderField(String argContents, String argStyle, Integer argLocation,
			DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
		super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
	}

	@Override
	public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
		if (!(argSource instanceof ITenderLineItem)) {
			return null;
		}
		ITenderLineItem tenderLineItem = (ITenderLineItem) argSource;
		// The tender is resolved from the line and its workstation id, with an empty string as the
		// third argument; its currency id and the caller's locale then drive the RECEIPT-context
		// description.
		return ExchangeRateHelper.getExchangeRateDescription(tenderLineItem,
            _tenderHelper.getCurrencyId(_tenderHelper.getTenderByLine(tenderLineItem,
                Long.valueOf(tenderLineItem.getWorkstationId()), "")), OutputContextType.RECEIPT,
				argLocale);
	}

	@Override
	public void setParameter(String argName, IConfigObject argValue) {
		// The parameter name is matched ignoring case; every other name is passed to the
		// superclass.
		if ("exchangeRateKey".equalsIgnoreCase(argName)) {
			exchangeRateKey_ = argValue.toString();
		} else {
			super.setParameter(argName, argValue);
		}
	}
	
	/**
	 * @return the key to use to get the exchange rate
	 */
	protected String getExchangeRateKey() {
		return exchangeRateKey_;
	}
}
