/*
 * Holds the settings MarketCheckTask reads and updates, with a static field for one shared copy.
 */
package market;

public class MarketConfig {
    public static MarketConfig instance;

    /**
     * The order matters, because MarketCheckTask opens only the first missing package.
     */
    public String[] packageNames = new String[]{
            "com.privevia.xunjituoke",
            "com.fingerplay.cloud_keyuan",
            "com.blulion.hand_keyuan",
            "com.blulion.keyuanbao",
            "com.blulion.yijiantuoke"};
    public int timeoutMs = 5000;
    // 本次检查过的包数，每次检查前清零
    public int checkCount;
}
