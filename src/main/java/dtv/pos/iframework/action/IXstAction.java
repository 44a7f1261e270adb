package dtv.pos.iframework.action;

import dtv.i18n.IFormattable;
import dtv.util.config.ParameterConfig;

import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A user action (a button or key): when performed it is routed as an event to the op that waits.
 */
public interface IXstAction extends Action {

    /** @return the key of the action */
    IXstActionKey getActionKey();

    /** @return the configured parameters, or null */
    List<ParameterConfig> getParameters();

    /** @param argParameters the configured parameters */
    void setParameters(List<ParameterConfig> argParameters);

    /** @return true if the action is shown */
    boolean isVisible();

    /** @param argVisible true to show the action */
    void setVisible(boolean argVisible);

    /**
     * @param <T> the type the caller expects
     * @return the data the action carries, or null
     */
    <T> T getData();

    /** @param argData the data the action carries */
    void setData(Object argData);

    /** @return true if the data is fixed (the screen does not put its input in it) */
    boolean isDataIsFinal();

    /** @param argFinal true if the data is fixed */
    void setDataIsFinal(boolean argFinal);

    /** @return the text of the action */
    IFormattable getActionName();

    /** @param argName the text of the action */
    void setActionName(IFormattable argName);

    /** @param argKey the translation key (or text) of the action's text */
    void setActionNameKey(String argKey);

    /** @return the key that performs the action, or null */
    KeyStroke getKeyStroke();

    /** @param argKeyStroke the key that performs the action */
    void setKeyStroke(KeyStroke argKeyStroke);
}
