/* Stand-in for Facebook Audience Network (not served by any registry): AdError, used as a type
 * only; the plain network never fails. */
package com.facebook.ads;

public class AdError {
    private AdError() {
    }
}
