/*
 * Stand-in for the base activity of a library that can't be had: an AppCompat activity.
 */
package core.ui.base.activity.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SupportActivity extends AppCompatActivity {
}
