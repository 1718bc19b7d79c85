package peltetec.webrowser.CustomFile;

/**
 * Direction of the last scroll when a touch gesture ends: STOP when it did not move vertically.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
