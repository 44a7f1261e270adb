package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;

import java.util.List;

/**
 * A step of a configured op chain: an op with its parameters, run conditions, visibility rules,
 * validation rules and workers, or a link that runs another chain at that point.
 */
public class OpChainStep {

    private final Config _op;
    private final String _context;
    private final OpChainKey _link;
    private final List<Config> _conditions;
    private final List<Config> _rules;
    private final List<Config> _validations;
    private final List<Config> _workers;

    /**
     * @param argOp the op, or null for a link
     * @param argContext the screen context of the op, or null
     * @param argLink the linked chain, or null for an op
     * @param argConditions the run conditions
     * @param argRules the visibility rules (the op runs only if they grant access)
     * @param argValidations the validation rules of the op
     * @param argWorkers the workers of the op
     */
    OpChainStep(Config argOp, String argContext, OpChainKey argLink, List<Config> argConditions,
            List<Config> argRules, List<Config> argValidations, List<Config> argWorkers) {
        _op = argOp;
        _context = argContext;
        _link = argLink;
        _conditions = argConditions;
        _rules = argRules;
        _validations = argValidations;
        _workers = argWorkers;
    }

    /** @return the op, or null for a link */
    public Config getOp() {
        return _op;
    }

    /** @return the screen context of the op, or null */
    public String getContext() {
        return _context;
    }

    /** @return the linked chain, or null for an op */
    public OpChainKey getLink() {
        return _link;
    }

    /** @return the run conditions */
    public List<Config> getConditions() {
        return _conditions;
    }

    /** @return the visibility rules */
    public List<Config> getRules() {
        return _rules;
    }

    /** @return the validation rules */
    public List<Config> getValidations() {
        return _validations;
    }

    /** @return the workers */
    public List<Config> getWorkers() {
        return _workers;
    }

    @Override
    public String toString() {
        return (_op != null) ? _op.getClassName() : "link " + _link;
    }

    /**
     * A configured object: its class and its parameters, in order.
     */
    public static final class Config {
        private final String _className;
        private final List<String[]> _parameters;
        private final String _beanName;

        /**
         * @param argClassName the class
         * @param argParameters the parameters (name, value)
         */
        Config(String argClassName, List<String[]> argParameters) {
            this(argClassName, argParameters, null);
        }

        /**
         * @param argClassName the class
         * @param argParameters the parameters (name, value)
         * @param argBeanName the Spring bean that gives the object instead of the class, or null
         */
        Config(String argClassName, List<String[]> argParameters, String argBeanName) {
            _className = argClassName;
            _parameters = argParameters;
            _beanName = argBeanName;
        }

        /** @return the Spring bean that gives the object (a prototype), or null */
        public String getBeanName() {
            return _beanName;
        }

        /** @return the class */
        public String getClassName() {
            return _className;
        }

        /** @return the parameters (name, value), in order */
        public List<String[]> getParameters() {
            return _parameters;
        }
    }
}
