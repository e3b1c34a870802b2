package shared.app.client.util;

/**
 * The name some screens use for {@link IntentUtils}' phone-number checks.
 */
public class PhoneUtils extends IntentUtils {
}
