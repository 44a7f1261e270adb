package dtv.cheetah;

/** TODO */
public class CheetahAutoLogoutTimer {
}
