/*
 * Stand-in for the CC component caller's IComponent, which no registry serves: a component
 * answers calls made to its name.
 */
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /** Handles the call; the result is sent with CC.sendCCResult(callId, result). */
    boolean onCall(CC cc);
}
