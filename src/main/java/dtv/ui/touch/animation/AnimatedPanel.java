/*
 * Plays a horizontal slide between two images in place of the panel's children. animate cancels
 * any running Trident timeline, stores the images and direction, and starts a new timeline whose
 * pulses write its position (0 to 1) into _position and repaint. paintChildren then draws both
 * images shifted by that fraction of the width. When the current timeline ends or is cancelled,
 * _animating drops and one more repaint shows the real children.
 */
package dtv.ui.touch.animation;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.pushingpixels.trident.Timeline;
import org.pushingpixels.trident.callback.TimelineCallbackAdapter;

/**
 * A panel that slides from an image of its old contents to an image of its new contents before
 * showing its components again.
 */
public class AnimatedPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private volatile boolean _animating;
    private volatile float _position;
    private Image[] _images;
    private transient volatile Timeline _timeline;
    private AnimationType _type;

    /** @return true while a slide plays */
    public boolean isAnimating() {
        return _animating;
    }

    /** @param argData the slide to play */
    public void animate(AnimationData argData) {
        Timeline previous = _timeline;
        if (previous != null) {
            previous.cancel();
        }
        _images = argData.getImages();
        _type = argData.getAnimationType();
        _position = 0f;
        // Set after cancelling, so a cancellation callback from the old timeline cannot leave the
        // new slide's flag false.
        _animating = true;
        final Timeline timeline = new Timeline(this);
        _timeline = timeline;
        timeline.setDuration(argData.getAnimationDuration());
        timeline.addCallback(new TimelineCallbackAdapter() {
            @Override
            public void onTimelinePulse(float argDurationFraction, float argTimelinePosition) {
                // Each callback captures its own timeline; once a newer slide has replaced it, its
                // pulses are ignored.
                if (_timeline != timeline) {
                    return;
                }
                _position = argTimelinePosition;
                repaint();
            }

            @Override
            public void onTimelineStateChanged(Timeline.TimelineState argOldState, Timeline.TimelineState argNewState,
                    float argDurationFraction, float argTimelinePosition) {
                if (_timeline == timeline
                        && (argNewState == Timeline.TimelineState.DONE || argNewState == Timeline.TimelineState.CANCELLED)) {
                    _animating = false;
                    SwingUtilities.invokeLater(() -> repaint());
                }
            }
        });
        timeline.playLoop(1, argData.getRepeatBehaviour());
    }

    @Override
    protected void paintChildren(Graphics argG) {
        if (!_animating || _images == null || _images.length < 2) {
            super.paintChildren(argG);
            return;
        }
        int w = getWidth();
        int shift = (int) (w * _position);
        // Width 400 at position 0.25 gives shift 100: RIGHT_TO_LEFT draws the old image at -100
        // and the new one at 300, so the new one enters from the right; LEFT_TO_RIGHT uses 100 and
        // -300.
        int sign = (_type == AnimationType.LEFT_TO_RIGHT) ? 1 : -1;
        if (_images[0] != null) {
            argG.drawImage(_images[0], sign * shift, 0, this);
        }
        if (_images[1] != null) {
            argG.drawImage(_images[1], sign * shift - sign * w, 0, this);
        }
    }
}
