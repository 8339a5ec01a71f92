/*
 * Measures wall-clock milliseconds elapsed since the last start call.
 */
package s.ad;

public class TimeClip {
    private long from, now;

    public void start() {
        from = System.currentTimeMillis();
    }

    public boolean isMore(int millis) {
        // Strictly greater, so exactly millis elapsed gives false.
        return (now = System.currentTimeMillis()) - from > millis;
    }

    public boolean isLess(int millis) {
        return (now = System.currentTimeMillis()) - from < millis;
    }

    public long use() {
        return (now = System.currentTimeMillis()) - from;
    }
}
