package dtv.pos.docbuilding;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.docbuilding.DocBuilderFieldFactory;
import dtv.docbuilding.IDocBuilderField;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.docbuilding.types.DocBuilderFieldType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.config.IReflectionParameterCapable;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.com.IReceiptText;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the implementation of <code>DocBuilderFieldFactory</code> used by the POS. POS-specific
 * extensions to the core set of fields are constructed here.
 */
public class PosDocBuilderFieldFactory extends DocBuilderFieldFactory {

    /**
     * The log4j logger.
     */
    private static final Logger logger_ = LogManager.getLogger(PosDocBuilderFieldFactory.class);

    /*
     * Query lookups.
     */
    protected static final IQueryKey<IReceiptText> RECEIPT_TEXT_LOOKUP =
            new QueryKey("RECEIPT_TEXT_LOOKUP", IReceiptText.class);

    private ConfigKeyedDataFilter _dataFilter = new ConfigKeyedDataFilter();

    @Inject
    private FormattableFactory _formattables;

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * Constructor
     */
    public PosDocBuilderFieldFactory() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Retrieve the keyed text from the database for the text name given. If there is a value for
     * {@link IReceiptText#getReformat()}, then the {@link IReceiptText#getReceiptText()}s will be
     * joined with a single space between them and the reformat applied. If there's no reformat,
     * then lines will be treated separately.
     * 
     * @param argTargetDate the date at which the text is effective; may be the current date or a
     *        future date.
     * @param argCode the code that indicates which msg codes should be returned.
     * @param argSubcode the subcode that indicates which msg codes should be returned.
     * @param argLocale the user's locale.
     * @return the keyed text string; an <b>empty</b> string if nothing is found that meets the
     *         criteria
     */
    public String getKeyedText(Date argTargetDate, String argCode, String argSubcode, Locale argLocale) {
        return getKeyedText(argTargetDate, argCode, argSubcode, argLocale, false);
    }

    /**
     * Overload of getKeyedText to allow for ignoring lineFormat
     * 
     * @param argTargetDate
     * @param argCode
     * @param argSubcode
     * @param argLocale
     * @param ignoreFormat - truthful value will prevent formatting of line from occurring
     * @return encoded HTML of text
     * @see dtv.pos.docbuilding.PosDocBuilderFieldFactory#getKeyedText(java.util.Date,
     *      java.lang.String, java.lang.String, java.util.Locale)
     */
    public String getKeyedText(Date argTargetDate, String argCode, String argSubcode, Locale argLocale,
            boolean ignoreFormat) {
        // A null date means today with the time part cleared, so texts whose effective or
        // expiration date falls on today still pass filterKeyedText.
        Date targetDate = nonNullDate(argTargetDate);
        Collection<IReceiptText> keyedText = queryKeyedText(targetDate, argCode, argSubcode);
        // Texts arrive ordered by text sequence and already filtered by date; grouping and joining
        // rely on that order.
        return joinKeyedText(keyedText, argLocale, ignoreFormat);
    }

    /**
     * Creates system property fields; all other field types are created by the superclass.
     * 
     * @see dtv.docbuilding.DocBuilderFieldFactory#makeDocBuilderField(dtv.docbuilding.types.DocBuilderFieldType,
     *      java.lang.Object, java.util.List, java.lang.String, java.lang.Integer,
     *      dtv.docbuilding.types.DocBuilderAlignmentType, int, dtv.i18n.formatter.output.IOutputFormatter)
     */
    @Override
    public IDocBuilderField makeDocBuilderField(DocBuilderFieldType argContentsType, Object argContents,
            List<IReflectionParameterCapable<?>> argMethodParamList, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        // argContents must be non-null here; its string form is the property key that
        // SystemPropertyDocBuilderField reads.
        if (argContentsType == DocBuilderFieldType.SYSTEMPROPERTY) {
            return new SystemPropertyDocBuilderField(argContents.toString(), argStyle, argLocation, argAlignment,
                    argPriority, argFormatter);
        }
        return super.makeDocBuilderField(argContentsType, argContents, argMethodParamList, argStyle, argLocation,
                argAlignment, argPriority, argFormatter);
    }

    /**
     * Removes any values that no longer apply.
     * 
     * @param values the values to filter
     * @param argTargetDate the date at which the values must be effective
     * @return the values effective at the target date
     */
    protected Collection<IReceiptText> filterKeyedText(Collection<IReceiptText> values, Date argTargetDate) {
        Collection<IReceiptText> results = new LinkedList<IReceiptText>();

        for (IReceiptText value : values) {
            // Both bounds are strict, so a target date equal to the effective or expiration date
            // is kept. A null date leaves that side unbounded.
            if (((value.getEffectiveDate() != null) && argTargetDate.before(value.getEffectiveDate()))
                    || ((value.getExpirationDate() != null) && argTargetDate.after(value.getExpirationDate()))) {
                // Skip text that is not yet effective or has already expired.
                continue;
            }
            results.add(value);
        }
        return results;
    }

    /**
     * Creates discrete groups of items based on their reformat value and line format. This method
     * assumes that a group ends if a blank receipt text is encountered.
     * 
     * @param values the values to group
     * @return the groups in their original order
     */
    protected Collection<Collection<IReceiptText>> groupKeyedText(Collection<IReceiptText> values) {
        // A group is a run of texts sharing the same reformat flag and line format. An empty text
        // clears lastStyle, so it starts a new group and the texts after it join that group.
        // Example with one style: A, B, "", C gives [A, B] and ["", C].
        Collection<Collection<IReceiptText>> grouped = new LinkedList<Collection<IReceiptText>>();
        CompositeObject.TwoPiece<Boolean, String> lastStyle = null;
        Collection<IReceiptText> group = null;

        for (IReceiptText value : values) {
            CompositeObject.TwoPiece<Boolean, String> style =
                    CompositeObject.make(Boolean.valueOf(value.getReformat()), value.getLineFormat());
            if (isEmpty(value.getReceiptText())) {
                lastStyle = null;
            }
            // The composite object compares its two pieces, so equal styles stay in the same group.
            if (!style.equals(lastStyle)) {
                // At this point lastStyle != style, so we need to create a new bucket
                group = new LinkedList<IReceiptText>();
                grouped.add(group);
            }
            // Each group collection is shared with grouped, so adding here updates the result in
            // place.
            if (group != null) {
                group.add(value);
            }
            lastStyle = style;
        }
        return grouped;
    }

    /**
     * Joins together all the items in the collection as discrete lines or as a contiguous block
     * with respecting to spacing.
     * 
     * @param values the existing collection to process
     * @return the final string
     */
    protected String joinKeyedText(Collection<IReceiptText> values, Locale argLocale) {
        return joinKeyedText(values, argLocale, false);
    }

    /**
     * Joins the items as above, optionally without applying the line format.
     * 
     * @param values the existing collection to process
     * @param argLocale the locale used for translation
     * @param ignoreFormat true to skip the line format
     * @return the final string
     */
    protected String joinKeyedText(Collection<IReceiptText> values, Locale argLocale, boolean ignoreFormat) {
        // An empty values collection produces no groups, so the result is an empty string.
        StringBuffer results = new StringBuffer();
        Collection<Collection<IReceiptText>> grouped = groupKeyedText(values);
        Iterator<Collection<IReceiptText>> outerIt = grouped.iterator();

        // Every group is a stand alone piece. They are placed one after the other.
        while (outerIt.hasNext()) {
            Collection<IReceiptText> group = outerIt.next();
            StringBuilder text = new StringBuilder();
            String lineFormat = "";
            Iterator<IReceiptText> innerIt = group.iterator();

            while (innerIt.hasNext()) {
                IReceiptText value = innerIt.next();
                if (!ignoreFormat) {
                    // Every text in a group shares one line format, so keeping the last one is
                    // enough. With ignoreFormat it stays empty.
                    lineFormat = value.getLineFormat();
                }
                String newText = value.getReceiptText();
                if (value.getReformat()) {
                    // Reformatted text is trimmed and unescaped before translation, so the key
                    // lookup sees the unescaped text.
                    newText = unescape(newText.trim());
                }

                // The whitespace test below uses the translated text, not the stored text.
                newText = translateIfKey(newText, argLocale);

                text.append(newText);
                // Separators go only between texts, never after the last one. Example: "", "Come
                // again" in one group gives "<br>Come again".
                if (innerIt.hasNext()) {
                    if (!newText.trim().isEmpty()) {
                        // Text already ending in a break gets no extra space before the next text.
                        if (!newText.endsWith("<br>")) {
                            text.append(' ');
                        }
                    } else {
                        // When text hits a newline record, we force a break here.
                        text.append("<br>");
                    }
                }
            }
            // A group whose joined text is empty still takes a line, as a single break.
            if (!isEmpty(text)) {
                results.append(addFormattingTags(text.toString(), lineFormat, ""));
            } else {
                results.append("<br>");
            }
            // If there is a next collection of lines, we need to seperate the blocks with a break.
            if (outerIt.hasNext()) {
                // Example: groups "A B" and "C" give the formatted "A B", then "<br>", then the
                // formatted "C".
                results.append("<br>");
            }
        }
        return results.toString();
    }

    /**
     * Gets a non-null data that was provided in an argument.
     * 
     * @param argDate the argument date value
     * @return the non-null version
     */
    protected Date nonNullDate(Date argDate) {
        if (argDate == null) {
            return DateUtils.clearTime(DateUtils.getNewDate());
        }
        return argDate;
    }

    /**
     * Performs the query lookup.
     * 
     * @param argTargetDate the date that indicates the current date or a future date for which the
     *        keyed text may be valid
     * @param argCode the value from an enumerated type that indicates the first step to narrow the
     *        codes that are returned
     * @param argSubcode the value from an enumerated type that indicates the second step to narrow
     *        the codes that are returned
     * @return a collection of keyed text that is effective at the target date
     */
    protected Collection<IReceiptText> queryKeyedText(Date argTargetDate, String argCode, String argSubcode) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The TreeMap keeps texts ordered by text sequence. A later row with the same sequence
        // replaces an earlier one.
        SortedMap<Integer, IReceiptText> mergedMap = new TreeMap<Integer, IReceiptText>();

        params.put("argCode", argCode);
        params.put("argSubcode", argSubcode);
        mergedMap = storeResults(params, mergedMap);
        return filterKeyedText(mergedMap.values(), argTargetDate);
    }

    protected SortedMap<Integer, IReceiptText> storeResults(Map<String, Object> argParams,
            SortedMap<Integer, IReceiptText> argResults) {
        try {
            // Query failures are logged and swallowed. Not-found is logged at debug level and
            // anything else at error level. argResults comes back unchanged, so the caller ends up
            // with an empty string.
            List<IReceiptText> r = DataFactory.getObjectByQuery(RECEIPT_TEXT_LOOKUP, argParams);
            Collection<IReceiptText> configFiltered =
                    _dataFilter.filterResults(r, _persistenceDefaults.getWorkstationId());
            for (IReceiptText element : configFiltered) {
                argResults.put(element.getTextSequence(), element);
            }
        } catch (ObjectNotFoundException ex) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("CAUGHT EXCEPTION", ex);
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return argResults;
    }

    /**
     * Check if given string is a key and if so, translate, if not return original string.
     * 
     * @param text the text or translation key
     * @param argLocale the locale to use; the default is used when null
     * @return the translated or original text
     */
    protected String translateIfKey(String text, Locale argLocale) {
        // Every text passes through here. A null locale uses the receipt output context without a
        // locale.
        IFormattable fi = _formattables.getSimpleFormattable(text);

        return argLocale == null ? fi.toString(OutputContextType.RECEIPT) : fi.toString(OutputContextType.RECEIPT,
                argLocale);
    }
}
