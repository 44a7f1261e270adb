package dtv.docbuilding;

import dtv.docbuilding.conditions.IDocBuilderCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a document definition with its conditions and where it is configured.
 */
public abstract class AbstractDocBuilderMember implements IDocBuilderIteratorMember {

    private final List<IDocBuilderCondition> _conditions = new ArrayList<>();
    private String _sourceDescription;

    /**
     * @param argConditions the conditions; may be null
     */
    protected AbstractDocBuilderMember(List<IDocBuilderCondition> argConditions) {
        if (argConditions != null) {
            _conditions.addAll(argConditions);
        }
    }

    /** @param argCondition a condition that must be met for this part to be built */
    public void addCondition(IDocBuilderCondition argCondition) {
        _conditions.add(argCondition);
    }

    /**
     * @param argDoc the document being built
     * @param argSource the source object
     * @return true when every condition is met
     */
    protected boolean conditionsMet(IPosDocument argDoc, Object argSource) {
        for (IDocBuilderCondition c : _conditions) {
            if (!c.conditionMet(argDoc, argSource)) {
                return false;
            }
        }
        return true;
    }

    /** @param argDescription where this part is configured */
    public void setSourceDescription(String argDescription) {
        _sourceDescription = argDescription;
    }

    /** @return where this part is configured, for log messages */
    public String getSourceDescription() {
        return _sourceDescription;
    }
}
