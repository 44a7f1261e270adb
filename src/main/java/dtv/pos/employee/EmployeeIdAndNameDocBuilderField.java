package dtv.pos.employee;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.timeclock.ClockOutReceiptObject;

import java.util.Locale;

/**
 * Document builder field to display a concatenation of the formatted employee ID and name
 *
 */
public class EmployeeIdAndNameDocBuilderField extends AbstractDocBuilderField {
  /**
   * A single shared factory builds the formattables for every instance.
   */
  private static final FormattableFactory FF = FormattableFactory.getInstance();

  /**
   * Instantiate the {@code EmployeeIdAndNameDocBuilderField} class.
   * @param argContents the raw contents of the field; this is what to display if one is unable to be constructed
   * @param argStyle the name of the doc builder style to use for the field
   * @param argLocation the preferred location for the field within the zone; if null, the field will be appended at
   *                    the end of the content list.
   * @param argAlignment the alignment within the zone to use for the field
   * @param argPriority the priority of the field. If there are multiple fields in the zone they will be ordered in
   *                    the zone by decreasing priority.
   * @param argFormatter an optional formatter for the content
   */
  public EmployeeIdAndNameDocBuilderField(String argContents,
                                          String argStyle,
                                          Integer argLocation,
                                          DocBuilderAlignmentType argAlignment,
                                          int argPriority,
                                          IOutputFormatter argFormatter) {
    super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
  }

  /**
   * Only a ClockOutReceiptObject produces text. Any other source yields an empty string, not the
   * raw contents.
   */
  @Override
  public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
    if (argSource instanceof ClockOutReceiptObject) {
      ClockOutReceiptObject clockoutObject = (ClockOutReceiptObject) argSource;
      // ID and name are passed as literals, so they are inserted unchanged. Their order and
      // wording come from the translation of "_rcptEmployeeIdAndName".
      IFormattable formattable = FF.getTranslatable("_rcptEmployeeIdAndName",
          FF.getLiteral(clockoutObject.getEmployeeId()), FF.getLiteral(clockoutObject.getEmployeeName()));
      // The locale passed in drives the output, not the default locale.
      return getFormatter().format(formattable, argLocale);
    }
    return "";
  }
}
