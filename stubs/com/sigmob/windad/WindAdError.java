// Stand-in for com.sigmob.windad.WindAdError (Sigmob ad SDK, not on Maven Central): no ad is filled here.
package com.sigmob.windad;

/** An ad error. */
public class WindAdError {
}
