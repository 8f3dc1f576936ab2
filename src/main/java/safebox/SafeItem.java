package safebox;

/**
 * One file in the safe box (a row of table hide_info): its path inside the safe folder.
 */
public final class SafeItem {

    public String path;

    public SafeItem(String path) {
        this.path = path;
    }
}
