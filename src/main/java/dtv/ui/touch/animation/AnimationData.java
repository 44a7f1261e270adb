package dtv.ui.touch.animation;

import java.awt.Image;

import org.pushingpixels.trident.Timeline;

/**
 * What an animated panel plays: the outgoing and incoming images, the direction, the length and
 * the repeat behaviour.
 */
public class AnimationData {

    private AnimationType _animationType = AnimationType.RIGHT_TO_LEFT;
    private Image[] _images = new Image[0];
    private Timeline.RepeatBehavior _repeatBehaviour = Timeline.RepeatBehavior.LOOP;
    private long _animationDuration = 200;

    /** @return the direction */
    public AnimationType getAnimationType() {
        return _animationType;
    }

    /** @param argType the direction */
    public void setAnimationType(AnimationType argType) {
        _animationType = argType;
    }

    /** @return the outgoing and the incoming image */
    public Image[] getImages() {
        return _images;
    }

    /** @param argImages the outgoing and the incoming image (either may be null) */
    public void setImages(Image[] argImages) {
        _images = argImages;
    }

    /** @return how the slide repeats */
    public Timeline.RepeatBehavior getRepeatBehaviour() {
        return _repeatBehaviour;
    }

    /** @param argBehaviour how the slide repeats */
    public void setRepeatBehaviour(Timeline.RepeatBehavior argBehaviour) {
        _repeatBehaviour = argBehaviour;
    }

    /** @return the length of the slide in ms */
    public long getAnimationDuration() {
        return _animationDuration;
    }

    /** @param argDuration the length of the slide in ms */
    public void setAnimationDuration(long argDuration) {
        _animationDuration = argDuration;
    }
}
