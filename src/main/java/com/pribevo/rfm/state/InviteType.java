/*
 * Lists invite types and turns a stored name back into one, falling back to NONE for any name that
 * matches no constant.
 */
package com.pribevo.rfm.state;

public enum InviteType {
    NONE,
    PACMAN_RELAY,
    PACMAN_COMPETITION;

    public static InviteType fromName(String name) {
        try {
            return InviteType.valueOf(name);
        }catch (IllegalArgumentException ignored) {
            return InviteType.NONE;
        }
    }
}
