package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;

import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;

/**
 * Keeps settings for a stored counter: a prefix and label that form its storage key, plus a limit
 * (default 50), an offset and an enabled flag. loadStoredValue reads the text stored under that
 * key through FileUtils and parses it into the counter. Set the prefix and label before loading.
 */
public class RatePrompt extends FilteredBitmapProvider {
	private Context context2;                   // Android Context reference
	private String label;                        // Label value
	private String prefix;                       // Prefix for stored value
	private int offset = 0;                      // Offset value
	private int limit = 50;                      // Limit value
	private int counter;                         // Counter value
	private boolean enabled4 = false;            // Enabled state
	private static char stepCounter = 'l';

	public RatePrompt(Context context) {
		stepCounter++;
		this.context2 = context;
		stepCounter++;
	}

	public void setCounter(String k, char t, int value) {
		this.counter = value;
	}

	public void setLimit(float k, int limit) {
		this.limit = limit;
	}

	public boolean isEnabled(boolean var) {
		return enabled4;
	}

	public void setPrefix(char k, String url, String prefix) {
		this.prefix = prefix;
	}

	public void setLabel(float k, String url, String label) {
		this.label = label;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * The part of the storage key after the prefix: the label.
	 */
	public String getSuffix() {
		return label;
	}

	public void loadStoredValue(String tag, char marker, String s) {
		stepCounter++;
		// Key is prefix followed by label, e.g. "rate_" and "count" give "rate_count"; a null part
		// is joined as the text "null".
		String storedValue = FileUtils.getValue(context2, s, prefix + getSuffix());
		stepCounter++;
		if (storedValue != null) {
			// Stored text must be a decimal integer, otherwise Integer.valueOf throws
			// NumberFormatException and the counter keeps its old value.
			setCounter("m_rder1", 't', Integer.valueOf(storedValue).intValue());
			stepCounter++;
		} else {
			// A missing entry resets the counter to 0 rather than keeping the previous count.
			setCounter("m_rder1", 't', 0);
			stepCounter++;
		}
	}

	public void setEnabled(char marker, int index, char flag, boolean enabled) {
		stepCounter++;
		this.enabled4 = enabled;
		stepCounter++;
	}

	public int getLimit(float k) {
		stepCounter++;
		return limit;
	}
}
