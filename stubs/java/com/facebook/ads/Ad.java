/* Stand-in for Facebook Audience Network (not served by any registry): Ad, the type the listener
 * callbacks pass. */
package com.facebook.ads;

public interface Ad {
}
