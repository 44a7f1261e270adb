package dtv.hardware.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A sound clip (a WAV file, from the class path or the file system) that can be played.
 */
public final class Sound {
    private static final Logger logger_ = LogManager.getLogger(Sound.class);

    private final String _fileName;

    private Sound(String argFileName) {
        _fileName = argFileName;
    }

    /**
     * @param argFileName the clip
     * @return the sound
     */
    public static Sound create(String argFileName) {
        return new Sound(argFileName);
    }

    /** Plays the clip in the background; a clip that cannot be played is logged. */
    public void play() {
        try {
            InputStream in = Sound.class.getClassLoader().getResourceAsStream(_fileName);
            try (AudioInputStream audio = (in != null) ? AudioSystem.getAudioInputStream(new BufferedInputStream(in))
                    : AudioSystem.getAudioInputStream(new File(_fileName))) {
                Clip clip = AudioSystem.getClip();
                clip.addLineListener(e -> {
                    if (e.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.open(audio);
                clip.start();
            }
        }
        catch (Exception ex) {
            logger_.warn("cannot play sound [" + _fileName + "]: " + ex);
        }
    }
}
