/*
 * Names the two kinds of game session: relay and competition.
 */
package com.pribevo.rfm.state;

public enum SessionType {
    RELAY,
    COMPETITION
}
