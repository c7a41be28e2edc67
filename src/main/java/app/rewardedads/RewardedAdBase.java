/*
 * Subclass of AdLoadCallback that adds no members; RewardedAdLoadTask takes it as its listener.
 */
package app.rewardedads;

import ads.AdLoadCallback;

public abstract class RewardedAdBase extends AdLoadCallback {

}
