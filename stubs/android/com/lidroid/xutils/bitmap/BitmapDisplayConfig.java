/* Stand-in for xUtils 2's BitmapDisplayConfig: the display settings BitmapUtils hands its callbacks (the defaults only). */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
