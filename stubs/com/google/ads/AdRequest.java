// Stand-in for the ad SDK's ad request: no ad network is behind it, so it carries nothing.
package com.google.ads;

public class AdRequest {
}
