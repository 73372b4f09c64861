package com.pribevo.rfm.lib;

/**
 * What kind of build this is.
 */
public class ModInfo {
    public enum VersionType {
        RELEASE
    }
}
