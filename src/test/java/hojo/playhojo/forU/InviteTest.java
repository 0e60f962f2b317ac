/*
 * Opens the invite screen at drawer position 3 and checks that it shows the device's refer number
 * and shares text ending in a short link. The expected short link is rebuilt with
 * FirebaseDynamicLinks from a long link that embeds the refer number. The shared text must equal
 * the fixed sentence, a newline and that link.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.navigiationDrawer.invite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Test
    public void inviteSharesTheTextWithShortLinkOfTheRefer() {
        playerActivity main = Drawer.openMain();
        // The refer number is read from preferences before the screen opens, so both the shown
        // number and the rebuilt link can be compared against it.
        String refer = Drawer.refer(main);
        invite screen = Drawer.open(main, 3, invite.class);
        assertEquals(refer, ((TextView) screen.findViewById(R.id.referNo)).getText().toString());

        screen.findViewById(R.id.inviteButton).performClick();
        TestData.idle(0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String longLink = "https://share.example/?link=http://api.example/EPurse/shareFiles/" + refer
                + ".html&apn=hojo.playhojo.forU&amv=1";
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(longLink)).setDomainUriPrefix("share.example")
                .buildShortDynamicLink().getResult().getShortLink();
        assertEquals("Install this Amazing App to Watch Movies & WebSeries and Much More \n" + shortLink,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
