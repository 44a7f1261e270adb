/*
 * Shows an ISignature in a Swing component. setSignature decodes the point data through
 * Signature.parse into a list whose first entry is the capture-area size. paintComponent draws the
 * remaining points as line segments scaled to fit inside a 2-pixel margin.
 */
package dtv.hardware.sigcap;

import dtv.util.crypto.EncString;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Draws a captured signature scaled to the component.
 */
public class SignatureComponent extends JComponent {
    private static final long serialVersionUID = 1L;

    private List<Point> _points = Collections.emptyList();
    private ISignature _signature;

    /** Constructor. */
    public SignatureComponent() {
        setPreferredSize(new Dimension(400, 150));
        setOpaque(true);
    }

    /** @param argSignature the signature to show; null to clear */
    public void setSignature(ISignature argSignature) {
        _signature = argSignature;
        EncString data = (argSignature == null) ? null : argSignature.getData();
        // A null signature or null data yields an empty list, which paints only the background.
        _points = (data == null) ? Collections.<Point>emptyList() : Signature.parse(EncString.getSensitiveData(data));
        repaint();
    }

    /** @return the signature shown, or null */
    public ISignature getSignature() {
        return _signature;
    }

    @Override
    protected void paintComponent(Graphics argG) {
        // Painting happens on a copy of the graphics, disposed at the end, so the stroke and hints
        // set here do not carry over to other painting.
        Graphics2D g = (Graphics2D) argG.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        // Drawing needs the size entry plus at least one point; with only the size, nothing is
        // drawn.
        if (_points.size() > 1) {
            // the first point is the size of the capture area
            Point size = _points.get(0);
            // One scale serves both axes so the shape keeps its proportions. For example, a
            // 200x100 capture in a 404x150 component gives min(400/200, 146/100) = 1.46.
            // Math.max(1, ...) avoids dividing by zero for a zero size.
            double scale = Math.min((getWidth() - 4) / (double) Math.max(1, size.x),
                    (getHeight() - 4) / (double) Math.max(1, size.y));
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(new BasicStroke(2f));
            g.setColor(getForeground());
            Point last = null;
            for (Point p : _points.subList(1, _points.size())) {
                // A negative coordinate, such as the -1,-1 pen lift, breaks the stroke so the next
                // point starts a new line.
                if (p.x < 0 || p.y < 0) {
                    last = null;
                    continue;
                }
                if (last != null) {
                    g.drawLine(2 + (int) (last.x * scale), 2 + (int) (last.y * scale), 2 + (int) (p.x * scale),
                            2 + (int) (p.y * scale));
                }
                last = p;
            }
        }
        g.dispose();
    }
}
