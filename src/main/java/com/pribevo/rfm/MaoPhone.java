/*
 * Declares an empty public class in the base package, with no members.
 */
package com.pribevo.rfm;

public class MaoPhone {
}
