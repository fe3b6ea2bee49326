package gardavex.rtc;

/**
 * The main listener of RtcEnginePlus, set through initEngine or setListener. It hears the same
 * callbacks as the listeners added through addListener2.
 */
public interface RtcEnginePlusListener extends RtcEnginePlusListener2 {
}
