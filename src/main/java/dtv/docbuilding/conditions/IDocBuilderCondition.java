package dtv.docbuilding.conditions;

import dtv.docbuilding.IPosDocument;

/**
 * A condition on a part of a document definition: the part is built only when it is met.
 */
public interface IDocBuilderCondition {

    /**
     * @param argDoc the document being built; may be null
     * @param argSource the object the part is built from
     * @return true when the part is to be built
     */
    boolean conditionMet(IPosDocument argDoc, Object argSource);

    /**
     * Sets a configured parameter.
     *
     * @param argName the parameter name
     * @param argValue its value
     */
    void setParameter(String argName, Object argValue);

    /**
     * @param argDescription where the condition is configured, for log messages
     */
    void setSourceDescription(String argDescription);

    /**
     * @return where the condition is configured, for log messages
     */
    String getSourceDescription();
}
