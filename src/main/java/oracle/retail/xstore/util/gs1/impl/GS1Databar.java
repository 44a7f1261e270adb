/*
 * Splits a GS1 element string into application identifier and value pairs by matching each
 * position against the IDENTIFIERS table, and checks single values against the same table.
 * parseGS1Databarcode walks the code once: it skips group separators, takes the first table entry
 * whose prefix starts at the current position, cuts out the AI and then a value of fixed length or
 * up to the next separator, and passes the value to the entry's check. Any step that fails rejects
 * the whole code.
 */
package oracle.retail.xstore.util.gs1.impl;

import oracle.retail.xstore.util.gs1.GS1FieldName;
import oracle.retail.xstore.util.gs1.GS1Identifier;
import oracle.retail.xstore.util.gs1.GS1Result;
import oracle.retail.xstore.util.gs1.IGS1Databar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Reads GS1 element strings with the table of known application identifiers.
 */
public class GS1Databar implements IGS1Databar {
    private static final char GROUP_SEPARATOR = '\u001d';

    /**
     * Order counts, because parsing and checkAIValuePair both take the first entry that fits. The
     * AI length can exceed the prefix: for "310" with length 4 the next digit is read as part of
     * the AI, so "3103001250" gives AI "3103" and a six-character value "001250".
     */
    private static final List<GS1Identifier> IDENTIFIERS = List.of(
            new GS1Identifier(GS1FieldName.SSCC, "00", 2, 18, true, true),
            new GS1Identifier(GS1FieldName.GTIN, "01", 2, 14, true, true),
            new GS1Identifier(GS1FieldName.CONTENT, "02", 2, 14, true, true),
            new GS1Identifier(GS1FieldName.BATCH_LOT, "10", 2, 20, false, false),
            new GS1Identifier(GS1FieldName.PRODUCTION_DATE, "11", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.DUE_DATE, "12", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.PACKAGING_DATE, "13", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.BEST_BEFORE_DATE, "15", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.SELL_BY_DATE, "16", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.EXPIRATION_DATE, "17", 2, 6, true, true),
            new GS1Identifier(GS1FieldName.VARIANT, "20", 2, 2, true, true),
            new GS1Identifier(GS1FieldName.SERIAL_NUMBER, "21", 2, 20, false, false),
            new GS1Identifier(GS1FieldName.CONSUMER_PRODUCT_VARIANT, "22", 2, 20, false, false),
            new GS1Identifier(GS1FieldName.VARIABLE_COUNT, "30", 2, 8, false, true),
            new GS1Identifier(GS1FieldName.NET_WEIGHT_KG, "310", 4, 6, true, true),
            new GS1Identifier(GS1FieldName.NET_WEIGHT_LB, "320", 4, 6, true, true),
            new GS1Identifier(GS1FieldName.COUNT, "37", 2, 8, false, true),
            new GS1Identifier(GS1FieldName.PRICE, "392", 4, 15, false, true),
            new GS1Identifier(GS1FieldName.PRICE_WITH_CURRENCY, "393", 4, 18, false, true));

    @Override
    public Optional<GS1Identifier> findGS1IdentifierByPrefix(String argAi) {
        return IDENTIFIERS.stream().filter(id -> id.matches(argAi)).findFirst();
    }

    @Override
    public Optional<Map<GS1FieldName, GS1Result>> parseGS1Databarcode(String argInput) {
        if (argInput == null || argInput.isEmpty()) {
            return Optional.empty();
        }
        String code = argInput;
        // A leading "]" marks a symbology identifier, and its three characters (such as "]C1") are
        // dropped; if the input is shorter than that, the whole input is dropped.
        if (code.startsWith("]")) {
            code = code.substring(Math.min(3, code.length()));
        }
        Map<GS1FieldName, GS1Result> result = new LinkedHashMap<>();
        int pos = 0;
        while (pos < code.length()) {
            if (code.charAt(pos) == GROUP_SEPARATOR) {
                pos++;
                continue;
            }
            GS1Identifier id = null;
            for (GS1Identifier candidate : IDENTIFIERS) {
                if (code.startsWith(candidate.getPrefix(), pos) && pos + candidate.getAiLength() <= code.length()) {
                    id = candidate;
                    break;
                }
            }
            if (id == null) {
                return Optional.empty();
            }
            String ai = code.substring(pos, pos + id.getAiLength());
            pos += id.getAiLength();
            int end;
            if (id.isFixedLength()) {
                end = pos + id.getMaxValueLength();
            } else {
                int gs = code.indexOf(GROUP_SEPARATOR, pos);
                end = Math.min((gs < 0) ? code.length() : gs, pos + id.getMaxValueLength());
            }
            if (end > code.length()) {
                return Optional.empty();
            }
            String value = code.substring(pos, end);
            if (!id.isValidValue(value)) {
                return Optional.empty();
            }
            // If a field appears twice, its last value is kept, and the map keeps the order in
            // which each field was first inserted.
            result.put(id.getName(), new GS1Result(id.getName(), ai, value));
            pos = end;
        }
        // Input made only of separators, or left empty after the prefix is stripped, gives an
        // empty Optional rather than an empty map.
        return result.isEmpty() ? Optional.empty() : Optional.of(result);
    }

    @Override
    public Optional<GS1Result> checkAIValuePair(GS1FieldName argName, String argValue) {
        for (GS1Identifier id : IDENTIFIERS) {
            if (id.getName() == argName && id.isValidValue(argValue)) {
                // The AI returned here is the table prefix, such as "310" with no decimal digit,
                // unlike the AI read during parsing.
                return Optional.of(new GS1Result(argName, id.getPrefix(), argValue));
            }
        }
        return Optional.empty();
    }
}
