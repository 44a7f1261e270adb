package dtv.cheetah.hardware;

/** TODO */
public class CheetahHardware {
}
