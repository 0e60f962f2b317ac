/*
 * Sends a chat message from the drawer's chat screen and checks it is stored under
 * ChatMessage/<refer number> with whoSend "user" and shown in the list. It then writes an admin
 * reply straight to the same place, as the admin side would, and checks it appears second,
 * labelled Admin and aligned left, while the first row is labelled You.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.firebase.client.LocalStore;

import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.navigiationDrawer.ChatwithAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatWithAdminTest {
    @Test
    public void messageSentShowsAndIsStoredAndAdminsShowsAsAdmins() {
        playerActivity main = Drawer.openMain();
        String conversation = "https://mix-db.example/ChatMessage/" + Drawer.refer(main);
        // Drawer.open picks the drawer entry by its position and returns the screen it starts.
        ChatwithAdmin chat = Drawer.open(main, 4, ChatwithAdmin.class);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chatRecyclerView);

        ((EditText) chat.findViewById(R.id.messageText)).setText("Please add Paper Moon");
        chat.findViewById(R.id.sendButton).performClick();
        TestData.idle(0);
        Map<?, ?> stored = (Map<?, ?>) LocalStore.get(conversation);
        // One stored child means the tap pushed exactly one message.
        assertEquals(1, stored.size());
        Map<?, ?> sent = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Please add Paper Moon", sent.get("message"));
        assertEquals("user", sent.get("whoSend"));
        assertTrue(Drawer.shows(list, "Please add Paper Moon"));

        Map<String, String> answer = new HashMap<>();
        answer.put("message", "Added tonight");
        answer.put("time", "09:00 PM");
        answer.put("date", "02-01-2024");
        answer.put("whoSend", "admin");
        answer.put("seen", "false");
        // A push key sorts after earlier ones, so the reply follows the user's message.
        new Firebase(conversation).push().setValue(answer);
        TestData.idle(0);
        Drawer.shows(list, "Added tonight");
        // Position 1 is the reply, after the user's message at position 0.
        LinearLayout last = (LinearLayout) list.getLayoutManager().findViewByPosition(1);
        assertEquals("Added tonight", ((TextView) last.findViewById(R.id.message)).getText().toString());
        assertEquals("Admin", ((TextView) last.findViewById(R.id.sender)).getText().toString());
        // Masked to the horizontal bits, since the row's gravity may also hold vertical flags.
        assertEquals(Gravity.LEFT, last.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        LinearLayout first = (LinearLayout) list.getLayoutManager().findViewByPosition(0);
        assertEquals("You", ((TextView) first.findViewById(R.id.sender)).getText().toString());
    }
}
