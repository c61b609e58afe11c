package Helpers;

import android.net.Uri;

/**
 * Implemented by the activity hosting the account fragments.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
