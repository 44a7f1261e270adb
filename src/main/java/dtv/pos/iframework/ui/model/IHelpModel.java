package dtv.pos.iframework.ui.model;

import dtv.i18n.IFormattable;

/**
 * The help text of the screen shown.
 */
public interface IHelpModel {

    /** @return the help text */
    IFormattable getHelpText();
}
