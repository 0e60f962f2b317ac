// Stand-in for Firebase Dynamic Links' DynamicLink and its Builder: the short link is the domain
// prefix plus a code computed from the long link (its SHA-256, first 8 bytes, in base 36), so one
// long link always gets the same short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri longLink;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /** "share.example" or "https://share.example/s"; https is assumed without a scheme. */
        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /** A completed Task: the short link, or a failure when the long link or prefix is missing. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null || domainUriPrefix == null || domainUriPrefix.trim().isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("A long link and a domain URI prefix are needed"));
            }
            String prefix = domainUriPrefix.trim();
            if (!prefix.contains("://")) {
                prefix = "https://" + prefix;
            }
            while (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            // The real builder gets the short link from the Firebase server and its Task completes
            // later. Here the code is computed locally, and the Task is already complete.
            final Uri shortLink = Uri.parse(prefix + "/" + code(longLink.toString()));
            final Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }

        private static String code(String link) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(link.getBytes(StandardCharsets.UTF_8));
                return new BigInteger(1, Arrays.copyOf(digest, 8)).toString(36);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
