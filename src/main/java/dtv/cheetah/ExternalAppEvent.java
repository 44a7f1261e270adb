package dtv.cheetah;

/** TODO */
public class ExternalAppEvent {
}
