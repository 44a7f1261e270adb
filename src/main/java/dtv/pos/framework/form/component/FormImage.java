package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosLabel;
import dtv.ui.UIResourceManager;

import java.net.URL;
import java.util.Base64;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An image showing the value of a form field: an icon, a data URL, a "classpath:" resource or a UI
 * resource image key.
 * @param <T> the type of the form model
 */
public class FormImage<T extends IFormModel> extends AbstractFormComponent<T> {

    private final PosLabel _label = new PosLabel();

    /** Makes the image. */
    public FormImage() {
        setComponent(_label);
    }

    @Override
    protected Object getComponentValue() {
        return _label.getIcon();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _label.setIcon(toIcon(argValue));
    }

    private static Icon toIcon(Object argValue) {
        if (argValue == null || argValue instanceof Icon) {
            return (Icon) argValue;
        }
        String text = argValue.toString();
        if (text.startsWith("data:")) {
            int comma = text.indexOf(',');
            return (comma < 0) ? null : new ImageIcon(Base64.getDecoder().decode(text.substring(comma + 1)));
        }
        if (text.startsWith("classpath:")) {
            URL url = FormImage.class.getClassLoader().getResource(text.substring("classpath:".length()));
            return (url == null) ? null : new ImageIcon(url);
        }
        return UIResourceManager.getInstance().getImageIcon(text);
    }
}
