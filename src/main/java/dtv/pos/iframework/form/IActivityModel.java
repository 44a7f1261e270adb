package dtv.pos.iframework.form;

import java.util.Date;

import javax.swing.Icon;

/**
 * One entry of a customer's activity stream.
 */
public interface IActivityModel {

    /** @return the date of the activity */
    Date getDate();

    /** @param argDate the date of the activity */
    void setDate(Date argDate);

    /** @return the icon shown for the activity */
    Icon getIcon();

    /** @param argIcon the icon shown for the activity */
    void setIcon(Icon argIcon);

    /** @return true for the first activity of its day */
    boolean isFirst();

    /** @param argIsFirst true for the first activity of its day */
    void setIsFirst(boolean argIsFirst);

    /** @param argIsLast true for the last activity of its day */
    void setIsLast(boolean argIsLast);

    /** @param argRule the name of the rule rendering the activity */
    void setDataRenderingRule(String argRule);

    /** @param argSource the object the activity was made from */
    void setSource(Object argSource);

    /** @param argSource a second object the activity was made from */
    void setAlternativeSource(Object argSource);
}
