/*
 * Holds the root command name that MaophoneCommands registers everything under.
 */
package com.pribevo.rfm.command2;

public class MaophoneConstants {
    public static final String COMMAND_ROOT = "maophone";
}
