/*
 * Shows dashboard content as HTML in a read-only editor pane. The pane's page is loaded from a URL
 * string stored on the component, not from the form model, and nothing is ever written back to the
 * model.
 */
package dtv.pos.reporting.dashboard;

import dtv.pos.framework.form.component.AbstractFormComponent;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.ui.model.IFormModel;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DashboardPageView<T extends IFormModel> extends AbstractFormComponent<T>
{
    private static final Logger _logger = LogManager.getLogger(DashboardPageView.class);
    
    public DashboardPageView()
    {
        // The factory's read-only text area must be a JEditorPane, because setComponent casts it
        // to set the HTML content type.
        setComponent(XstViewComponentFactory.getInstance().createReadOnlyTextArea());
    }
    
    /** 
     * {@inheritDoc}
     */
    protected Object getComponentValue()
    {
        return null;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    protected void setComponent(JComponent argComp)
    {
        super.setComponent(argComp);
        ((JEditorPane)argComp).setContentType("text/html");
    }

    /** 
     * {@inheritDoc}
     */
    protected void setComponentValue(Object argValue)
    {
        // THIS COMPONENT IS NON-SYMMETRIC
    }

    /** 
     * {@inheritDoc}
     */
    protected void setModelImpl(T argOldModel, T argNewModel)
    {
        // Both models are ignored; the page comes from the display component's "content" client
        // property, and any load failure is only logged.
        try
        {
            JEditorPane editorPane = (JEditorPane)getDisplayComponent();
            String content = (String)getDisplayComponent().getClientProperty("content");

            editorPane.setPage(content);
            editorPane.revalidate();
            editorPane.repaint();
        }
        catch (Exception ex)
        {
            _logger.error("CAUGHT EXCEPTION", ex);
        }
    }
}
