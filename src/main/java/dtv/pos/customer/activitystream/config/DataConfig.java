/*
 * Collects the settings of one Data entry (the retriever class, its name, its parameters and its
 * visibility rules) and turns them into a single retriever instance on demand. getDataRetriever
 * creates the instance on its first call and caches it, so every later call returns the same
 * object, including the call DataSetConfig makes when the entry is added to a set. Settings that
 * arrive through setConfigObject after that first call do not reach the cached retriever.
 */
package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.dataretriever.DummyDataRetriever;
import dtv.pos.customer.activitystream.dataretriever.IDataRetriever;
import dtv.pos.framework.ui.config.VisibilityRuleConfig;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ClassConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Contains the configuration for a single instance of {@link IDataRetriever}.
 *
 */
public class DataConfig extends AbstractParentConfig implements IDataConfig {
    public static final String MAIN_TAG = "Data";
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger((DataConfig.class));
    private ClassConfig classConfig_;
    private List<ParameterConfig> parameterConfigs_ = new ArrayList<ParameterConfig>();
    private List<IVisibilityRule> visibilityRules_ = new ArrayList<IVisibilityRule>();
    /**
     * Cached after first creation and never reset, so it is built at most once per config object.
     */
    private IDataRetriever dataRetriever_;
    private String name_;

    @Override
    public void cascadeValues(IConfigObject argValue) {
        // Fills only the fields still unset here from another DataConfig; a retriever already
        // built is not copied, so each config creates its own.
        if (argValue instanceof DataConfig) {
            DataConfig other = (DataConfig) argValue;
            if (classConfig_ == null) {
                classConfig_ = other.classConfig_;
            }
            if (name_ == null) {
                name_ = other.name_;
            }
            if (visibilityRules_ == null) {
                visibilityRules_ = other.visibilityRules_;
            }
            if (parameterConfigs_ == null) {
                parameterConfigs_ = other.parameterConfigs_;
            }
        }
    }

    /**
     * Gets/creates an instance of the {@link IDataRetriever} defined by this configuration.
     *
     * @return data retriever
     */
    @Override
    public IDataRetriever getDataRetriever() {
        if (dataRetriever_ == null) {
            // Effectively, we cannot cascade instances of DataRetrievers.
            if (classConfig_ != null) {
                try {
                    // The class is created through its public no-arg constructor. Failures are
                    // logged and a no-op retriever is used instead.
                    dataRetriever_ = (IDataRetriever) classConfig_.getValue().newInstance();
                } catch (IllegalAccessException ex) {
                    LOG.warn("Class " + classConfig_.getRawValue() + " doesn't have a public no-arg constructor.", ex);
                    // Either instantiation failure falls back to a retriever that returns empty
                    // lists, so the entry yields no activity instead of throwing.
                    dataRetriever_ = new DummyDataRetriever();
                } catch (InstantiationException ex) {
                    LOG.warn("Couldn't instantiate a data retriever.", ex);
                    dataRetriever_ = new DummyDataRetriever();
                }
            } else {
                // Without a class the entry still gets a retriever, one that returns empty lists.
                dataRetriever_ = new DummyDataRetriever();
            }

            // Set any parameters
            for (ParameterConfig param : parameterConfigs_) {
                // Parameters are passed in the order they were configured; the retriever decides
                // how a repeated name is handled.
                dataRetriever_.setParameter(param.getName(), param.getValue());
            }

            // Set any visibility
            if (visibilityRules_.size() > 0) {
                // The whole visibility rule list goes in as one parameter keyed by the
                // IVisibilityRule class name, and only when at least one rule is configured.
                dataRetriever_.setParameter(IVisibilityRule.class.getName(), visibilityRules_);
            }
        }
        return dataRetriever_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // The class key is matched before the type checks, so it wins even when its value is a
        // ParameterConfig; keys are compared ignoring case.
        if ("class".equalsIgnoreCase(argKey)) {
            classConfig_ = ConfigUtils.toClassConfig(argValue);
        } else if (argValue instanceof ParameterConfig) {
            parameterConfigs_.add((ParameterConfig) argValue);
        } else if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if (argValue instanceof VisibilityRuleConfig) {
            VisibilityRuleConfig ruleConfig = (VisibilityRuleConfig) argValue;
            visibilityRules_.add(ruleConfig.getVisibilityRule());
        }
    }
}
