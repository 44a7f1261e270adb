package dtv.pos.inventory.count.summary;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.inv.IInventorySummaryCountTransactionDetail;

import java.util.Locale;

/**
 * A custom report builder field that shows the difference between a summary
 * count detail's declared and system counts.
 */
@SuppressWarnings("serial")
public class InvSummaryCountDifferenceField
		extends AbstractDocBuilderField {

	/**
	 * Constructor
	 * @param argContents   The contents of the field.
	 * @param argStyle      The style the field will have.
	 * @param argLocation   The location of the field.
	 * @param argAlignment  The alignment of the field.
	 * @param argPriority   The priority of the field.
	 * @param argFormatter  The formatter to effect the formatting.
	 */
	public InvSummaryCountDifferenceField(
			String argContents, String argStyle,
			Integer argLocation, DocBuilderAlignmentType argAlignment,
			int argPriority, IOutputFormatter argFormatter) {
		super(argContents, argStyle, argLocation, argAlignment, argPriority,
				argFormatter);
	}

	/**
	 * Gets the difference between the detail's declared and system count.
	 * @param  argSource   The action object.
	 * @param  argFactory  The document element factory.
	 * @param  argLocale   The locale.
	 * @return The contents.
	 */
	@Override
	public String getContents(Object argSource, IDocElementFactory argFactory,
			Locale argLocale) {
		// argSource must be a summary count detail, or the cast throws. The value is declared
		// minus system: declared 8 and system 10 give -2, which the formatter may show as "(2)".
		IInventorySummaryCountTransactionDetail detail =
				(IInventorySummaryCountTransactionDetail) argSource;
		String value = getFormatter().format(
		        detail.getDeclaredCount().subtract(detail.getSystemCount()), argLocale);

		// For a negative location, a value that does not start with "(" gets one trailing space.
		// It then takes the column a closing parenthesis would take in a bracketed negative value.
		if ((this.getLocation() != null) && (this.getLocation().compareTo(0) < 0)
		        && !(value.trim().startsWith("("))) {
			value += " ";
		}
		return value;
	}

}
