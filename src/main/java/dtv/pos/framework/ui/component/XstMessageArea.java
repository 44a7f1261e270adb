package dtv.pos.framework.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ui.IXstViewComponent;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.Document;

/**
 * A read-only area showing a formatted (plain or HTML) message.
 */
public class XstMessageArea implements IXstViewComponent {

    private final JTextPane _textPane = new JTextPane();

    /** Makes an empty message area. */
    public XstMessageArea() {
        _textPane.setEditable(false);
        _textPane.setOpaque(false);
    }

    /** @param argContentType the content type (text/plain, text/html) */
    public void setContentType(String argContentType) {
        _textPane.setContentType(argContentType);
    }

    /** @param argDocument the document shown */
    public void setDocument(Document argDocument) {
        _textPane.setDocument(argDocument);
    }

    /** @param argText the text shown */
    public void setText(String argText) {
        _textPane.setText(argText);
        _textPane.setCaretPosition(0);
    }

    /** @param argText the text shown (in its view form), null for none */
    public void setText(IFormattable argText) {
        setText((argText == null) ? "" : argText.toString(OutputContextType.VIEW));
    }

    /** @return the text pane */
    public JTextPane getTextPane() {
        return _textPane;
    }

    @Override
    public JComponent getDisplayComponent() {
        return _textPane;
    }

    @Override
    public JComponent getFocusComponent() {
        return _textPane;
    }
}
