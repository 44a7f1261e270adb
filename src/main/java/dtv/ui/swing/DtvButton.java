package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.RelativePosition;
import dtv.ui.RendererData;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * A button whose look comes from the property set of its component id. Renderers under
 * {@code background}, {@code foreground} (with the suffixes Pressed, Rollover, Disabled) paint the
 * button; {@code image} is drawn centered; {@code keyStrokeForeground} paints the hot key of the
 * action at {@code keyStrokePosition}; {@code horizontalAlignment}, {@code horizontalTextPosition}
 * and {@code margin} set those of the button. Without a background renderer it paints as a plain
 * button.
 */
public class DtvButton extends JButton implements IComponent {
    private static final long serialVersionUID = 1L;

    public static final ComponentID DEFAULT_ID = new ComponentID("BUTTON");
    /** A flat button with the look of a desktop button. */
    public static final ComponentID BTN_WINDOWS_LIKE_ID = new ComponentID("BTN_WINDOWS_LIKE");

    private final ComponentPropertySet _propertySet;

    /** A button of the default look. */
    public DtvButton() {
        this(DEFAULT_ID);
    }

    /** @param argId the kind of button */
    public DtvButton(ComponentID argId) {
        _propertySet = new ComponentPropertySet(DtvUIManager.getPropertySet(argId));
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _propertySet;
    }

    /** @return the hot key of the action as text (e.g. F3); empty when it has none */
    public String getKeyStrokeText() {
        Action action = getAction();
        Object key = (action == null) ? null : action.getValue(Action.ACCELERATOR_KEY);
        if (!(key instanceof KeyStroke)) {
            return "";
        }
        KeyStroke ks = (KeyStroke) key;
        String mods = KeyEvent.getModifiersExText(ks.getModifiers());
        String text = KeyEvent.getKeyText(ks.getKeyCode());
        return mods.isEmpty() ? text : mods + "+" + text;
    }

    private String state(String argBase) {
        ButtonModel m = getModel();
        String suffix = !isEnabled() ? "Disabled" : m.isPressed() ? "Pressed" : m.isRollover() ? "Rollover" : "";
        return (_propertySet.get(argBase + suffix) != null) ? argBase + suffix : argBase;
    }

    @Override
    protected void paintComponent(Graphics argG) {
        Object alignment = _propertySet.get("horizontalAlignment");
        if (alignment instanceof Integer && getHorizontalAlignment() != (Integer) alignment) {
            setHorizontalAlignment((Integer) alignment);
        }
        Object textPosition = _propertySet.get("horizontalTextPosition");
        if (textPosition instanceof Integer && getHorizontalTextPosition() != (Integer) textPosition) {
            setHorizontalTextPosition((Integer) textPosition);
        }
        Object background = _propertySet.get(state("background"));
        if (!(background instanceof IRenderer)) {
            super.paintComponent(argG);
        }
        else {
            Insets margin = (_propertySet.get("margin") instanceof Insets) ? (Insets) _propertySet.get("margin") : null;
            ((IRenderer) background).paint(argG, this, null, 0, 0, getWidth(), getHeight(), null);
            Object image = _propertySet.get("image");
            if (image instanceof Image) {
                Image img = (Image) image;
                int w = img.getWidth(this);
                int h = img.getHeight(this);
                argG.drawImage(img, (getWidth() - w) / 2, (getHeight() - h) / 2, this);
            }
            Object foreground = _propertySet.get(state("foreground"));
            if (foreground instanceof IRenderer) {
                RendererData data = new RendererData();
                data.setText(getText());
                ((IRenderer) foreground).paint(argG, this, data, 0, 0, getWidth(), getHeight(), margin);
            }
        }
        Object keyRenderer = _propertySet.get(isEnabled() ? "keyStrokeForeground" : "keyStrokeDisabledForeground");
        String keyText = getKeyStrokeText();
        if (keyRenderer instanceof IRenderer && !keyText.isEmpty() && !keyText.equals(getText())) {
            RendererData data = new RendererData();
            data.setText(keyText);
            int h = getHeight() / 4;
            int w = getWidth() / 3;
            boolean bottom = _propertySet.get("keyStrokePosition") != RelativePosition.TOP_LEFT
                    && _propertySet.get("keyStrokePosition") != RelativePosition.TOP_RIGHT;
            boolean right = _propertySet.get("keyStrokePosition") == RelativePosition.TOP_RIGHT
                    || _propertySet.get("keyStrokePosition") == RelativePosition.BOTTOM_RIGHT;
            ((IRenderer) keyRenderer).paint(argG, this, data, right ? getWidth() - w : 0, bottom ? getHeight() - h : 0,
                    w, h, null);
        }
    }
}
