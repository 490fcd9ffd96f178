/*
 * Stand-in for the base fragment of a library that can't be had: an AndroidX fragment.
 */
package c.l.a.f.a;

import androidx.fragment.app.Fragment;

public abstract class b_2 extends Fragment {
}
