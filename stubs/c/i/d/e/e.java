/*
 * Stand-in for the ad SDK's back-button modes (the SDK can't be had here).
 */
package c.i.d.e;

public enum e {
    None,
    Device,
    Controller
}
