// Stand-in for the Google Mobile Ads SDK's load error: the stand-in ads fail only for want of a network.
package com.google.android.gms.ads;

public class LoadAdError {
}
