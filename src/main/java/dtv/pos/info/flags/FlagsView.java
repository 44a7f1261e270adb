/*
 * A keypad view shows an instruction message label above a panel of locale flag buttons. On
 * construction it registers for VIEW locale changes, loads the flags once from FlagsModel, then
 * builds and fills the view; each locale change reloads the message so it appears in the new
 * language. The message is read from a file whose name is the translation of a resource key,
 * resolved against the item message file URL. Each call to updateView or getActionComponents
 * builds a fresh FlagsPage, so the buttons are new instances each time.
 */
package dtv.pos.info.flags;

import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.view.AbstractKeypad;
import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;
import dtv.ui.swing.DtvPanel;
import dtv.ui.touch.animation.AnimatedPanel;
import dtv.xst.query.results.LocaleButtonResult;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Handles the language flags display and operations.
 *
 */
public class FlagsView extends AbstractKeypad {
    /**
     * Matches only events posted under FlagsModel's LOCALE event name.
     */
    protected static final IEventConstraint LOCALE_CONSTRAINT = new NameConstraint(FlagsModel.getLocale());

    protected JPanel view_;
    private JPanel buttonView_;
    private JLabel jlabel_;
    private List<LocaleButtonResult> flagsList;
    @Inject private FormattableFactory _formattables;

    private final ILocaleChangeListener _localeChangeListener = new ILocaleChangeListener() {
      @Override
      public void handleLocaleChange(LocaleChangeEvent argEvent) {
        updateInfoMessage();
        }
    };

    /**
     * Constructor
     */
    public FlagsView() {
        // updateInfoMessage uses jlabel_ and view_, which are only set once createView has run.
        _localeManager.addLocaleChangeListener(_localeChangeListener, OutputContextType.VIEW);
        flagsList = FlagsModel.getInstance().getAllFlags();
        createView();
        updateView();
    }

    public FormattableFactory getFormattables() {
        return _formattables;
    }

    public JLabel getJlabel() {
        return jlabel_;
    }

    public String getMessage() {
        return "_scoInfoMsg";
    }

    public void setJlabel(JLabel argJlabel) {
        jlabel_ = argJlabel;
    }

    /**
     * Reloads the instruction for the current locale and removes the HTML meta charset tag before
     * showing it; createView shows the first text without removing that tag.
     */
    public void updateInfoMessage() {
        List<IMessage> messages = InfoMessage.makeRegisterInstructionMessage(getURLFromMessage("_scoInfoMsg"));
        InfoMessage im = (InfoMessage) messages.get(0);
        String label = im.getMessageKey();
        label = label.replace("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">", "");
        getJlabel().setText(label);
        view_.repaint();
    }

    /**
     * Provides access to this view component.
     *
     * @return this view component
     */
    @Override
    protected JComponent createView() {
        // Built once; later calls return the same panel, with the label stacked above buttonView_
        // on a vertical axis.
        if (view_ == null) {
            List<IMessage> messages = InfoMessage.makeRegisterInstructionMessage(getURLFromMessage(getMessage()));
            InfoMessage im = (InfoMessage) messages.get(0);
            String label = im.getMessageKey();
            setJlabel(new JLabel());
            getJlabel().setText(label);
            view_ = new DtvPanel(DtvPanel.TRANSPARENT_ID);
            view_.setLayout(new BoxLayout(view_, BoxLayout.Y_AXIS));

            buttonView_ = new AnimatedPanel();
            buttonView_.setLayout(new BorderLayout());

            view_.add(getJlabel());
            view_.add(buttonView_);
        }
        return view_;
    }

    @Override
    protected Collection<JComponent> getActionComponents() {
        // Takes the buttons of the single LocaleFlagsButton that setFlags always creates, so the
        // iterator is never empty.
        return getFlagsPage().getAllFlags().iterator().next().getButtons();
    }

    protected URL getURLFromMessage(String argMessageResourceName) {
        // The resource key is translated into a file name; a key giving 'info.html' with base
        // 'file:/msgs' yields 'file:/msgs/info.html', and a slash is added only when the base ends
        // in neither '/' nor '\\'.
        IResourceFormattable urlFileName = (IResourceFormattable)getFormattables().getTranslatable(argMessageResourceName);
        urlFileName.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());

        StringBuffer sb = new StringBuffer();
        sb.append(ConfigurationMgr.getItemMessageFileUrl().toExternalForm());
        char lastChar = sb.charAt(sb.length() - 1);
        if (!(lastChar == '/' || lastChar == '\\'))
            sb.append("/");
        sb.append(urlFileName.toString(OutputContextType.VIEW));
        try {
            return new URL(sb.toString());

        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Populates information onto UI upon its transition to subscreen.
     *
     */
    @Override
    protected void updateView() {
        // Removes the earlier panel before adding the newly built one, so buttons do not pile up
        // across updates.
        buttonView_.removeAll();
        buttonView_.add(getFlagsPage().getAllFlags().iterator().next().getPanel(),
                BorderLayout.CENTER);
    }

    private FlagsPage getFlagsPage() {
        FlagsPage page = new FlagsPage();
        page.setFlags(flagsList);
        return page;
    }
}
