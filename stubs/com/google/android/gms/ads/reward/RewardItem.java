// Stand-in for AdMob's RewardItem: the reward a rewarded video would grant; none is ever granted here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
