/*
 * Shared static holders for the channel and user ID, both null until assigned.
 */
package s.and;

public class Ch {
    public static String channel;
    public static String user_id;
}
