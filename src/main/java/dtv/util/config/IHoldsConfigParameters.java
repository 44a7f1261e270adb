package dtv.util.config;

import java.util.List;

/**
 * Carries configured parameters.
 */
public interface IHoldsConfigParameters {
    /** @return the parameters */
    List<ParameterConfig> getParameters();
}
