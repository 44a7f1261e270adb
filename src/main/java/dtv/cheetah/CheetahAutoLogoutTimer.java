package dtv.cheetah;

/**
 * The timer that signs a mobile device out after a time without use (its name also names the log of self checkout sale messages).
 */
public class CheetahAutoLogoutTimer {

}
