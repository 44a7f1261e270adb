package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpChain;

import java.util.List;

/**
 * A configured op chain: its steps (ops and links to other chains), the visibility rules that
 * allow it to start, and its screen context.
 */
public class OpChain implements IOpChain {

    private final OpChainKey _key;
    private final boolean _default;
    private final int _rollbackLevel;
    private final String _context;
    private final List<OpChainStep> _steps;
    private final List<OpChainStep.Config> _rules;

    /**
     * @param argKey the key
     * @param argDefault true if it may be the default chain
     * @param argRollbackLevel its roll back level
     * @param argContext the screen context its ops run in, or null
     * @param argSteps its steps
     * @param argRules the visibility rules that allow it to start
     */
    OpChain(OpChainKey argKey, boolean argDefault, int argRollbackLevel, String argContext,
            List<OpChainStep> argSteps, List<OpChainStep.Config> argRules) {
        _key = argKey;
        _default = argDefault;
        _rollbackLevel = argRollbackLevel;
        _context = argContext;
        _steps = argSteps;
        _rules = argRules;
    }

    @Override
    public OpChainKey getChainKey() {
        return _key;
    }

    @Override
    public boolean isDefault() {
        return _default;
    }

    @Override
    public int getRollbackLevel() {
        return _rollbackLevel;
    }

    /** @return the screen context its ops run in, or null */
    public String getContext() {
        return _context;
    }

    /** @return the steps */
    public List<OpChainStep> getSteps() {
        return _steps;
    }

    /** @return the visibility rules that allow it to start */
    public List<OpChainStep.Config> getRules() {
        return _rules;
    }

    @Override
    public String toString() {
        return "OpChain[" + _key + "]";
    }
}
