package dtv.pos.framework.appmanagement.preflight.config;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.check.CheckLevel;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigException;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

/**
 * One configured pre-flight check: element {@code PreFlightCheck} with attributes {@code name},
 * {@code class}, {@code level} (CheckLevel, default ERROR), {@code enabled} (default true) and
 * {@code Parameter dtype="Param"} children handed to the check.
 */
public class PreFlightCheckConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _checkName;
    private String _className;
    private CheckLevel _checkLevel = CheckLevel.ERROR;
    private boolean _enabled = true;
    private final List<ParameterConfig> _parameters = new ArrayList<>();

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("name".equalsIgnoreCase(argKey)) {
            _checkName = argValue.toString();
        }
        else if ("class".equalsIgnoreCase(argKey)) {
            _className = argValue.toString();
        }
        else if ("level".equalsIgnoreCase(argKey)) {
            _checkLevel = CheckLevel.valueOf(argValue.toString().trim().toUpperCase());
        }
        else if ("enabled".equalsIgnoreCase(argKey)) {
            _enabled = Boolean.parseBoolean(argValue.toString().trim());
        }
        else if (argValue instanceof ParameterConfig) {
            _parameters.add((ParameterConfig) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }

    /** @return how grave a failure of the check is */
    public CheckLevel getCheckLevel() {
        return _checkLevel;
    }

    /** @return the name of the check */
    public String getCheckName() {
        return (_checkName != null) ? _checkName : _className;
    }

    /** @return true if the check is to run */
    public boolean isEnabled() {
        return _enabled;
    }

    /** @return a new check, its injected fields and configured parameters set */
    public IPreFlightCheck getPreFlightCheck() {
        IPreFlightCheck check;
        try {
            check = (IPreFlightCheck) Class.forName(_className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException | ClassCastException ex) {
            throw new ConfigException("cannot make pre-flight check [" + _className + "] @@ "
                    + getSourceDescription(), ex);
        }
        InjectionHammer.forceAtInjectProcessing(check);
        if (check instanceof AbstractPreFlightCheck) {
            for (ParameterConfig p : _parameters) {
                ((AbstractPreFlightCheck) check).setParameter(p);
            }
        }
        return check;
    }
}
