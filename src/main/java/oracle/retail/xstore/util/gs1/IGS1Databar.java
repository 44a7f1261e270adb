package oracle.retail.xstore.util.gs1;

import java.util.Map;
import java.util.Optional;

/**
 * Reads GS1 DataBar (element string) codes: AI and value pairs.
 */
public interface IGS1Databar {
    /**
     * Finds the identifier of an AI.
     * @param argAi the AI digits
     * @return the identifier, empty if the AI is not known
     */
    Optional<GS1Identifier> findGS1IdentifierByPrefix(String argAi);

    /**
     * Reads all AI and value pairs of a code.
     * @param argInput the code (variable-length values end with the group separator 0x1D)
     * @return the values by field, empty if the code cannot be read
     */
    Optional<Map<GS1FieldName, GS1Result>> parseGS1Databarcode(String argInput);

    /**
     * Checks a value for a field.
     * @param argName the field
     * @param argValue the value
     * @return the result, empty if the value is not valid for the field
     */
    Optional<GS1Result> checkAIValuePair(GS1FieldName argName, String argValue);
}
