// Stands in for the ad SDK's config listener: no ads are fetched or shown; placeholders only.
package com.cool.black.mm;

public interface AppListener {
	void onGetConfig(String value);
}
