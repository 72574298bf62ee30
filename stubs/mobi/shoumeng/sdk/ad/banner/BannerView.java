/* Stand-in for the shoumeng ad SDK's banner (an ad service, not served): a plain coloured strip. */
package mobi.shoumeng.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
	public BannerView(final Context pContext) {
		super(pContext);
		this.setBackgroundColor(Color.rgb(255, 193, 7));
		Log.i("BannerView", "banner requested");
	}
}
