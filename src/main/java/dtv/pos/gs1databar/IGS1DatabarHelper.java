/*
 * Declares GS1 barcode parsing, identifier lookup and item restriction checks, implemented by
 * GS1DatabarHelper and injected into CaptureManualGS1Op, along with shared constants for a GS1
 * identifier string, a separator character and a maximum identifier length of 4.
 */
package dtv.pos.gs1databar;

import java.util.Map;
import java.util.Optional;

import oracle.retail.xstore.util.gs1.GS1FieldName;
import oracle.retail.xstore.util.gs1.GS1Identifier;
import oracle.retail.xstore.util.gs1.GS1Result;

public interface IGS1DatabarHelper {
    
    public static final String GS1_IDENTIFIER = "]e0";
    public static final char GS1_SEPARATOR = '\u235F';
    public static final int MAX_AI_LENGTH = 4;

    boolean checkForGS1Restrictions(String argItemId, Map<GS1FieldName, GS1Result> argGS1Result);
    
    Optional<GS1FieldName> findAiByPrefix(String argEnteredAI);
    
    Map<GS1FieldName, GS1Result> getGS1DatabarResult(String argInput);

    Optional<GS1Result> parseAiValue(GS1FieldName argEnteredAI, String argValue);

    Optional<GS1Identifier> findGs1IdentifierByPrefix(String argAi);

}
