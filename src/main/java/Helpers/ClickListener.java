/*
 * Callback pair for a tapped or long-pressed view and its position.
 */
package Helpers;

import android.view.View;

public interface ClickListener
{
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
