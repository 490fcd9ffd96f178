/*
 * Stand-in for the CC component caller's IComponent, which no registry serves: a component
 * answers calls made to its name.
 */
package c.b.b.a.a;

public interface j_2 {
    String getName();

    /** Handles the call; the result is sent with a.S(callId, result). */
    boolean onCall(a cc);
}
