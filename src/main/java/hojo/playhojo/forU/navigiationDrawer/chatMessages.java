package hojo.playhojo.forU.navigiationDrawer;

/**
 * One message of the chat with the admin, as stored under ChatMessage/<user> and cached with Gson
 * as "MyObject".
 */
public class chatMessages {
    /**
     * All five values stay strings as stored: whoSend holds "user" or "admin", and seen holds text
     * such as "false", not a boolean.
     */
    private String message;
    private String time;
    private String date;
    private String whoSend;
    private String seen;

    public chatMessages(String message, String time, String date, String whoSend, String seen) {
        this.message = message;
        this.time = time;
        this.date = date;
        this.whoSend = whoSend;
        this.seen = seen;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getWhoSend() {
        return whoSend;
    }

    public String getSeen() {
        return seen;
    }
}
