// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the result of
// DynamicLink.Builder.buildShortDynamicLink().
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Firebase's version also has getWarnings().
 */
public interface ShortDynamicLink {

    Uri getShortLink();

    /** The short link with "?d=1": the page that shows where the link leads. */
    Uri getPreviewLink();
}
