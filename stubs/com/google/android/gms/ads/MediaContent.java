// Stand-in for the Google Mobile Ads SDK's media content: the stand-in ad has none.
package com.google.android.gms.ads;

public interface MediaContent {
}
