package app.ui;

import java.util.Date;

/**
 * One trailer message in the MessageRepository. Severity uses the AlertLevel levels (1 warning,
 * 10 information); removed is null or true to drop the message, false to add or update it. An
 * update copies only the payload, the message text the list shows.
 */
public class Message2 {

    private final int id;
    private final String title;
    private String payload;
    private final int count;
    private final int iconRes;
    private final int severity;
    private final Date timestamp;
    private final Boolean removed;

    public Message2(int id, String title, String payload, int count, int iconRes, int severity, Date timestamp, Boolean removed) {
        this.id = id;
        this.title = title;
        this.payload = payload;
        this.count = count;
        this.iconRes = iconRes;
        this.severity = severity;
        this.timestamp = timestamp;
        this.removed = removed;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getPayload() { return payload; }

    public void setPayload(String payload) { this.payload = payload; }

    public int getCount() { return count; }

    public int getIconRes() { return iconRes; }

    public int getSeverity() { return severity; }

    public Date getTimestamp() { return timestamp; }

    public Boolean getRemoved() { return removed; }
}
