package dtv.ipc;

/** TODO */
public class IPCUtils {
}
