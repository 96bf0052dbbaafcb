/*
 * Stand-in for the Sigmob ad SDK, which cannot be had here: called members only. Ads are plain
 * placeholders (adstub.Placeholder); loads succeed and a video plays through.
 */
package com.sigmob.windad;

/** The placeholders never fail, so no error is made. */
public class WindAdError {
}
