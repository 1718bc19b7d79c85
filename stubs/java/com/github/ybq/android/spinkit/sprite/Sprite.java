/* Stand-in for SpinKit (not served by any registry): Sprite, the Drawable base type of its
 * spinners. */
package com.github.ybq.android.spinkit.sprite;

import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable {
}
