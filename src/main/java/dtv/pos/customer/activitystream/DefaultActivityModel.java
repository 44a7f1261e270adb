/*
 * Holds one entry of an activity stream: its date, source objects, icon, title, details, and the
 * first/last-of-day flags that the stream's iterator sets. When a data rendering rule name is
 * present, the title, details and icon are resolved through the named rule from
 * ActivityStreamHelper. The model evaluates that rule against itself and then uses the rule's
 * parameters if the rule says it is visible. Without such a rule, the plain stored values are
 * returned.
 */
package dtv.pos.customer.activitystream;

import dtv.i18n.OutputContextType;
import dtv.i18n.config.EvaluatedFormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.iframework.form.IActivityModel;

import java.util.Date;

import javax.swing.Icon;

public class DefaultActivityModel implements IActivityModel {

    private Date businessDate_;

    private String details_;

    private String title_;

    private String dataRenderingRule_;

    private Icon icon_;

    private Object source_;

    private Object altSource_;

    private boolean isFirst_;

    private boolean isLast_;

    public Object getAlternativeSource() {
        return altSource_;
    }

    public String getDataRenderingRule() {
        return dataRenderingRule_;
    }

    @Override
    public Date getDate() {
        return businessDate_;
    }

    public String getDetails() {
        // A rule only takes over the details when it has a "details" parameter and is visible. In
        // every other case, including an invisible rule, the stored details are returned.
        if (getDataRenderingRule() != null) {
            IRule rule = ActivityStreamHelper.getInstance().getRule(getDataRenderingRule());
            if (rule != null && (IFormattableConfig) rule.getParameter("details") != null) {
                // Binds this model as the target of the rule's visibility checks before visibility
                // is asked for.
                rule.evaluate(this);
                if (rule.isVisible()) {
                    return ((IFormattableConfig) rule.getParameter("details"))
                            .getFormattable(this).toString(OutputContextType.VIEW);
                }
            }
        }
        return details_;
    }

    @Override
    public Icon getIcon() {
        // No icon is shown when the title is null. This also covers an invisible rule, since
        // getTitle returns null in that case.
        if (getTitle() != null) {
            // Once resolved, an icon is kept in icon_, so later calls skip the rule. An icon set
            // through setIcon also takes priority over the rule.
            if (icon_ != null) {
                return icon_;
            }
            if (getDataRenderingRule() != null) {
                IRule rule = ActivityStreamHelper.getInstance().getRule(getDataRenderingRule());
                if (rule != null) {
                    rule.evaluate(this);
                    if (rule.isVisible()) {
                        // The "icon" parameter can be an evaluated formattable whose unformatted
                        // data is the Icon, or an icon reference. Any other value leaves icon_
                        // unchanged.
                        Object o = rule.getParameter("icon");
                        if (o instanceof EvaluatedFormattableConfig) {
                            icon_ = (Icon) ((EvaluatedFormattableConfig) rule.getParameter("icon"))
                                    .getFormattable(this).getUnformattedData();
                        } else if (o instanceof IconRefConfig) {
                            icon_ = ((IconRefConfig) o).getIcon();
                        }
                        return icon_;
                    }
                }
            }
        }
        return null;
    }

    public Object getSource() {
        return source_;
    }

    public String getTitle() {
        // When a rule is found, it decides the title: a visible rule gives the formatted "title"
        // parameter, and an invisible one gives null, which hides the stored title. The stored
        // title is used only when there is no rule name or no rule with that name.
        if (getDataRenderingRule() != null) {
            IRule rule = ActivityStreamHelper.getInstance().getRule(getDataRenderingRule());
            if (rule != null) {
                rule.evaluate(this);
                if (rule.isVisible()) {
                    return ((IFormattableConfig) rule.getParameter("title"))
                            .getFormattable(this).toString(OutputContextType.VIEW);
                }
                return null;
            }
        }
        return title_;
    }

    @Override
    public boolean isFirst() {
        return isFirst_;
    }

    public boolean isLast() {
        return isLast_;
    }

    @Override
    public void setAlternativeSource(Object argSource) {
        altSource_ = argSource;
    }

    @Override
    public void setDataRenderingRule(String argRule) {
        dataRenderingRule_ = argRule;
    }

    @Override
    public void setDate(Date argBusinessDate) {
        businessDate_ = argBusinessDate;
    }

    public void setDetails(String argDetails) {
        details_ = argDetails;
    }

    @Override
    public void setIcon(Icon argIcon) {
        icon_ = argIcon;
    }

    @Override
    public void setIsFirst(boolean argIsFirst) {
        isFirst_ = argIsFirst;
    }

    @Override
    public void setIsLast(boolean argIsLast) {
        isLast_ = argIsLast;
    }

    @Override
    public void setSource(Object argSource) {
        source_ = argSource;
    }

    public void setTitle(String argTitle) {
        title_ = argTitle;
    }
}
