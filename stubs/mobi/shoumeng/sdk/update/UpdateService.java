/* Stand-in for the shoumeng SDK's update check (not served): logs that it was started. */
package mobi.shoumeng.sdk.update;

import android.content.Context;
import android.util.Log;

public class UpdateService {
	public static void start(final Context pContext) {
		Log.i("UpdateService", "update check started for " + pContext.getPackageName());
	}
}
