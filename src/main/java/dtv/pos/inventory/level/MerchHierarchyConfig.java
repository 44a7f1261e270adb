/*
 * Configuration object that holds a merchandise hierarchy level name. The name is set from a
 * "level" entry whose numeric value, 1 through 4, maps to the matching MerchHierHelper constant.
 * The same string is returned as both the config value and the reflection parameter value.
 * setValue ignores its argument, so the level can only come from setConfigObject.
 */
package dtv.pos.inventory.level;

import dtv.util.config.AbstractConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.IReflectionParameterCapable;

public class MerchHierarchyConfig extends AbstractConfig
	implements IReflectionParameterCapable<String>
{
	private static final long serialVersionUID = 1L;
	private String _level = null;

	/**
	 * Default constructor.
	 */
	public MerchHierarchyConfig() {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getConfigDataType() {
		return "String";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getConfigValue() {
		return _level;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<String> getParamDataType() {
		return String.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getParamValue() {
		return _level;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setConfigObject(String argKey, IConfigObject argValue) {
		// The key match ignores case, so "Level" and "LEVEL" are also accepted.
		if ("level".equalsIgnoreCase(argKey)) {
			try {
				// Any exception from parsing lands in the empty catch and then reaches the
				// unsupported warning.
				int level = ConfigUtils.toInt(argValue);

				// Each valid case returns at once and skips the warning; other numbers such as 0
				// or 5 fall through to the warning and leave _level as it was.
				switch (level) {
					case 1:
						_level = MerchHierHelper.MERCHLEVEL1;
						return;

					case 2:
						_level = MerchHierHelper.MERCHLEVEL2;
						return;

					case 3:
						_level = MerchHierHelper.MERCHLEVEL3;
						return;

					case 4:
						_level = MerchHierHelper.MERCHLEVEL4;
						return;
						
					default:
						// Intentionally Empty
				}
			} catch (Exception e) {
				// Unparseable levels fall through to the unsupported warning
			}
		}

		// Reached for an unknown key, a level outside 1 to 4, or a value that cannot be parsed.
		warnUnsupported(argKey, argValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setValue(String argValue) {
		// intentionally empty
	}
}
