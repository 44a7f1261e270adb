package dtv.util.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the configuration objects: keeps where it was read from and warns of children it does
 * not take.
 */
public abstract class AbstractConfig implements IConfigObject {
    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(AbstractConfig.class);
    private String sourceDescription_;

    @Override
    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }

    /**
     * Logs a child this configuration does not take.
     *
     * @param argKey the child's key
     * @param argValue the child
     */
    protected void warnUnsupported(String argKey, IConfigObject argValue) {
        logger_.warn("{} does not take [{}] = [{}] @@ {}", getClass().getName(), argKey, argValue,
                getSourceDescription());
    }
}
