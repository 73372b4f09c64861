// Stand-in for the other mod that owns the timer pad, written for this mod's calls; not that mod's real class.
package com.pribevo.rfm.lib;

/**
 * What kind of build this is.
 */
public class ModInfo {
    public enum VersionType {
        RELEASE
    }
}
